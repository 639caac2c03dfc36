package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * A primDoc element: id, name, loc naming a dataSource, au, cDate, mDate, its quotations and an
 * optional comment.
 */
public class PrimDoc extends HUElement
{
	public PrimDoc(Element element)
	{
		super(element);
	}

	// one Quotations per quotations child, never null
	public List getQuotationsObjects()
	{
		return children("quotations", Quotations.class);
	}

	public Comment getComment()
	{
		return comment();
	}
}
