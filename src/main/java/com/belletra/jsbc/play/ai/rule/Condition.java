/*
 * One yes-or-no test that a rule evaluates each time it is asked.
 */
package com.belletra.jsbc.play.ai.rule;

/**
 * 规则的一个条件
 */
public interface Condition {
	boolean check();
}
