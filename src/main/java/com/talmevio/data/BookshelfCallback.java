package com.talmevio.data;

/**
 * Declares no methods, and BookshelfManager never assigns its field of this type.
 */
public interface BookshelfCallback {
}
