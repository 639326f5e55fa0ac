/*
 * Base for item attribute tables: the subclass fills a sparse map from item type to attribute
 * object, read back through get.
 */
package com.belletra.jsbc.play.item.data;

import android.util.SparseArray;

/**
 * 道具设定
 * 
 */
abstract class ItemAttributes {
	
	protected final SparseArray<Object> mAttributes = new SparseArray<Object>();
	
	ItemAttributes() {
		initAttributes();
	}
	
	final Object get(final int type) {
		return mAttributes.get(type);
	}

	protected abstract void initAttributes();
}
