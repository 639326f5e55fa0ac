/*
 * Component holding a car's ranking and finish order as public fields and its lap count behind
 * accessors. The constructor sets only the starting ranking; the other two start at 0.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;

/**
 * 成绩: 完成的圈数, 名次(从1开始), 冲线的先后
 */
public class ComScore extends Component {
	public int ranking;
	private int mCircle;
	/** 第几个冲线, 0 为未冲线 */
	public int finishOrder;

	public ComScore(int ranking) {
		super(ComponentType.SCORE);
		this.ranking = ranking;
	}

	public int getCircle() {
		return mCircle;
	}

	public void setCircle(int circle) {
		mCircle = circle;
	}
}
