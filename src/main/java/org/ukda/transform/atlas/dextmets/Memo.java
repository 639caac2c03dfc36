package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * A memo element: id, name, au, cDate, mDate, and its comments.
 */
public class Memo extends HUElement
{
	public Memo(Element element)
	{
		super(element);
	}

	// one Comment per comment child, never null
	public List getComment()
	{
		return children("comment", Comment.class);
	}
}
