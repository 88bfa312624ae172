package com.MelneRel.wholesale.network.model;

import java.io.Serializable;

/**
 * Base of the beans carried in ApiResp.data; serializable so screens can pass them in a Bundle.
 */
public class BaseBean implements Serializable {
}
