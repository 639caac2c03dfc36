package org.ukda.transform.atlas.dextmets;

import java.util.List;

import org.jdom.Element;

/**
 * The codeMemoLinks element.
 */
public class CodeMemoLinks extends HUElement
{
	public CodeMemoLinks(Element element)
	{
		super(element);
	}

	// one CodeMemoLink per codeMemoLink, or null when there is none
	public List getCodeMemoLink()
	{
		return childrenOrNull("codeMemoLink", CodeMemoLink.class);
	}
}
