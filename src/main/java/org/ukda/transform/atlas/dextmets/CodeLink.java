package org.ukda.transform.atlas.dextmets;

import org.jdom.Element;

/**
 * A codeLink element: source and target codes, rel naming a codeLinkProto, au, cDate, mDate.
 */
public class CodeLink extends HUElement
{
	public CodeLink(Element element)
	{
		super(element);
	}
}
