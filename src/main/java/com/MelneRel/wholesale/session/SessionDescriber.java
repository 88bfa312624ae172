/*
 * Bundles a name, URL and HTTP method into one value; Session(SessionDescriber) uses only the URL
 * and the method.
 */
package com.MelneRel.wholesale.session;

/**
 * One named endpoint: what it does, its URL and its HTTP method.
 */
public class SessionDescriber {
    public final String name;
    public final String url;
    public final SessionMethod method;

    public SessionDescriber(String name, String url, SessionMethod method) {
        this.name = name;
        this.url = url;
        this.method = method;
    }
}
