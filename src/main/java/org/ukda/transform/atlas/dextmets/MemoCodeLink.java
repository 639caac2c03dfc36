package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * A memoCodeLink element: source and target.
 */
public class MemoCodeLink extends HUElement
{
	public MemoCodeLink(Element element)
	{
		super(element);
	}
}
