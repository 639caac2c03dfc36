package org.ukda.transform.atlas.dextmets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Base of the stored HU wrappers: holds one element of the file, or null where the file lacks that
 * section, in which case the wrapper answers as an empty one.
 */
public abstract class HUElement
{
	protected Element element;

	public HUElement(Element element)
	{
		this.element = element;
	}

	/**
	 * Every attribute of the element, as a map from its name to the JDOM Attribute, in document
	 * order.
	 */
	public Map getAttributes()
	{
		Map attributes = new LinkedHashMap();
		if (element != null)
		{
			for (Object att_obj : element.getAttributes())
			{
				Attribute att = (Attribute) att_obj;
				attributes.put(att.getName(), att);
			}
		}
		return attributes;
	}

	protected Element child(String name)
	{
		return element == null ? null : element.getChild(name);
	}

	protected Attribute attribute(String name)
	{
		return element == null ? null : element.getAttribute(name);
	}

	// the element's comment child, or null
	protected Comment comment()
	{
		Element c = child("comment");
		return c == null ? null : new Comment(c);
	}

	/**
	 * Wraps each child of that name in the given wrapper class; empty, never null, when there is
	 * none.
	 */
	protected List children(String name, Class type)
	{
		List list = new ArrayList();
		if (element != null)
		{
			for (Object child : element.getChildren(name))
			{
				try
				{
					list.add(type.getConstructor(Element.class).newInstance(child));
				} catch (Exception e)
				{
					throw new IllegalStateException(e);
				}
			}
		}
		return list;
	}

	// as children, but null when there is none
	protected List childrenOrNull(String name, Class type)
	{
		List list = children(name, type);
		return list.isEmpty() ? null : list;
	}
}
