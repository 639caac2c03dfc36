package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * The objectSegmentLinks element, which holds codings and memoings.
 */
public class ObjectSegmentLinks extends HUElement
{
	public ObjectSegmentLinks(Element element)
	{
		super(element);
	}

	// always a Codings, wrapping null when the file has no codings
	public Codings getCodings()
	{
		return new Codings(child("codings"));
	}

	// always a Memoings, wrapping null when the file has no memoings
	public Memoings getMemoings()
	{
		return new Memoings(child("memoings"));
	}
}
