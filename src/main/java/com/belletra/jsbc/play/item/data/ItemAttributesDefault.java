/*
 * Fills the attribute table with fixed values for six item types; the base constructor runs this,
 * so the table is complete once an instance exists.
 */
package com.belletra.jsbc.play.item.data;

/**
 * 默认道具设定
 */
public class ItemAttributesDefault extends ItemAttributes {

	@Override
	protected void initAttributes() {
		
		{
			ItemAttributeProjectile att = new ItemAttributeProjectile();
			att.acc = 600f;
			att.maxSpeed = 2400f;
			att.range = 3000f;
		
			mAttributes.put(Item.MISSILE, att);
		}
		
		{
			// The mine shares the missile's acceleration of 600 but has a lower top speed and
			// range, 2000 against 2400 and 3000.
			ItemAttributeProjectile att = new ItemAttributeProjectile();
			att.acc = 600f;
			att.maxSpeed = 2000f;
			att.range = 2000f;
		
			mAttributes.put(Item.MINE, att);
		}		
		
		{
			ItemAttributeBuffSpeedUp att = new ItemAttributeBuffSpeedUp();
			att.time = 2000L;
			att.speedUpRate = 1.5f;
		
			mAttributes.put(Item.SPEED_UP, att);
		}
		
		{
			// GOLD_SPEED_UP uses the same 1.5 rate as SPEED_UP and differs only in time, 10000
			// against 2000.
			ItemAttributeBuffSpeedUp att = new ItemAttributeBuffSpeedUp();
			att.time = 10000L;
			att.speedUpRate = 1.5f;
		
			mAttributes.put(Item.GOLD_SPEED_UP, att);
		}
		
		{
			// This is a plain buff with only a time and no rate, unlike the speed-up entries.
			ItemAttributeBuff att = new ItemAttributeBuff();
			att.time = 40000L;
		
			mAttributes.put(Item.GOLD_ADD_TIME, att);
		}
		
		{
			ItemAttributeBuff att = new ItemAttributeBuff();
			att.time = 20000L;
		
			mAttributes.put(Item.GOLD_AUTO_EAT, att);
		}
		
	}
}
