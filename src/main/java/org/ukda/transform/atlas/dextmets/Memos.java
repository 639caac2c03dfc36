package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The memos element: memo children and an optional comment.
 */
public class Memos extends HUElement
{
	public Memos(Element element)
	{
		super(element);
	}

	// one Memo per memo, or null when there is none
	public List getMemos()
	{
		return childrenOrNull("memo", Memo.class);
	}

	public Comment getComment()
	{
		return comment();
	}
}
