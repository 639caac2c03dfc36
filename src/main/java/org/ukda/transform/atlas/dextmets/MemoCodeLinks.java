package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The memoCodeLinks element.
 */
public class MemoCodeLinks extends HUElement
{
	public MemoCodeLinks(Element element)
	{
		super(element);
	}

	// one MemoCodeLink per memoCodeLink, or null when there is none
	public List getMemoCodeLink()
	{
		return childrenOrNull("memoCodeLink", MemoCodeLink.class);
	}
}
