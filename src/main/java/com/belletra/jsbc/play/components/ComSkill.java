/*
 * Component that gives a car access to its SkillTree, set once in the constructor and returned as
 * is.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.normalrace.SkillTree;

public class ComSkill extends Component {
	private SkillTree mSkillTree;

	public ComSkill(SkillTree skillTree) {
		super(ComponentType.SKILL);
		mSkillTree = skillTree;
	}

	public SkillTree getSkillTree() {
		return mSkillTree;
	}
}
