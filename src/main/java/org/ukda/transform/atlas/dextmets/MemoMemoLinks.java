package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The memoMemoLinks element.
 */
public class MemoMemoLinks extends HUElement
{
	public MemoMemoLinks(Element element)
	{
		super(element);
	}

	// one MemoMemoLink per memoMemoLink, or null when there is none
	public List getMemoMemoLink()
	{
		return childrenOrNull("memoMemoLink", MemoMemoLink.class);
	}
}
