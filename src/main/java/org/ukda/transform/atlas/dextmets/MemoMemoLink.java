package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * A memoMemoLink element: source and target.
 */
public class MemoMemoLink extends HUElement
{
	public MemoMemoLink(Element element)
	{
		super(element);
	}
}
