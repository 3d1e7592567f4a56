package com.mellelor.zxing;

/**
 * Declares no members, so there are no attribute ids to reference.
 */
public final class AttributeIds {

}
