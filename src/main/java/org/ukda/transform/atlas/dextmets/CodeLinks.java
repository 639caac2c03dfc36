package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The codeLinks element.
 */
public class CodeLinks extends HUElement
{
	public CodeLinks(Element element)
	{
		super(element);
	}

	// one CodeLink per codeLink, or null when there is none
	public List getCodeLink()
	{
		return childrenOrNull("codeLink", CodeLink.class);
	}
}
