package com.MelneRel.wholesale.session;

/**
 * Only Post sends a body; Get carries content as query parameters.
 */
public enum SessionMethod {
    Get, Post
}
