/*
 * Empty Serializable base that model classes extend so their objects can be serialized.
 */
package com.MelneRel.wholesale.basic;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
