/*
 * Runs Transform on the sample file or on small inline files, writes the output into a per-test
 * temporary folder, parses it back and checks each qudex section by name within namespace Q.
 * Several tests pair the sample with the minimal PLAIN input to show that an optional section is
 * left out. The last two tests cover failure on both sides: an output folder that does not exist,
 * and an input that is missing or not well-formed.
 */
package ukda.dext.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TransformTest
{
	/**
	 * A relative path resolves against the working directory, so these tests must run from the
	 * project root.
	 */
	static final File SAMPLE = new File("src/test/resources/sample-hu.xml");
	/**
	 * Every lookup in these tests passes this namespace, so an output element in any other
	 * namespace counts as missing.
	 */
	static final Namespace Q = Namespace.getNamespace("http://schema.example/dext/schema/draft");
	// a quotation, a code without comment, no memo, no comment anywhere and no links
	static final String PLAIN = "<storedHU lastSaved='2008' creator='x'><hermUnit name='h' cDate='2007'/>"
		+ "<primDocs><primDoc id='P1' name='p' loc='DS1' au='x' cDate='1' mDate='2'><quotations>"
		+ "<q id='Q1' name='q' loc='1@2' au='x' cDate='1' mDate='2'/></quotations></primDoc></primDocs>"
		+ "<codes><code id='C1' name='c' au='x' cDate='1' mDate='2'/></codes>"
		+ "<dataSources><dataSource id='DS1' loc='a.txt' mime='text/plain'/></dataSources></storedHU>";

	/**
	 * Gives each test a fresh folder that is removed afterwards, so outputs never leak between
	 * tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	Element convert(File hu) throws Exception
	{
		// The name is fixed, so a second convert in the same test overwrites the first output;
		// that is harmless because each result is parsed before returning.
		File out = new File(tmp.getRoot(), "out.xml");
		new Transform(hu, out.getPath(), "qudex.xsd");
		return new SAXBuilder().build(out).getRootElement();
	}

	File write(String text) throws Exception
	{
		File f = tmp.newFile();
		// The writer must be closed before Transform reads the file, or buffered text may not have
		// reached it yet.
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	Element section(Element root, String name)
	{
		// Returns null when the section is absent, which the memo and relation tests rely on.
		return root.getChild(name, Q);
	}

	// the child of that name whose id is given
	Element byId(Element parent, String name, String id)
	{
		for (Object obj : parent.getChildren(name, Q))
		{
			Element e = (Element) obj;
			if (id.equals(e.getAttributeValue("id")))
			{
				return e;
			}
		}
		// Failing here stops the test, so callers can chain calls on the result; the return below
		// only satisfies the compiler.
		fail("no " + name + " " + id);
		return null;
	}

	@Test
	public void documentHasHeaderAndSectionsInOrder() throws Exception
	{
		Element root = convert(SAMPLE);
		assertEquals("qudex", root.getName());
		assertEquals(Q, root.getNamespace());
		Namespace xsi = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		// The value is the namespace URI, a space, then the schema location passed in convert,
		// e.g. "<uri> qudex.xsd".
		assertEquals(Q.getURI() + " qudex.xsd", root.getAttributeValue("schemaLocation", xsi));
		assertEquals("2008-03-20T16:45:00", root.getAttributeValue("mdate"));
		assertEquals("jsmith", root.getAttributeValue("creator"));
		assertEquals("2008-03-01T09:00:00", root.getAttributeValue("cdate"));
		assertEquals("Village study", root.getAttributeValue("label"));
		// Only the prefix is fixed by this test; the rest of the id is not checked.
		assertTrue(root.getAttributeValue("id").startsWith("qudex_"));
		List names = new ArrayList();
		// Without a namespace argument, getChildren returns every child, so the joined names
		// assert both which sections exist and their order.
		for (Object obj : root.getChildren())
		{
			names.add(((Element) obj).getName());
		}
		assertEquals("[resourceCollection, segmentCollection, codeCollection, memoCollection, "
			+ "categoryCollection, relationCollection]", names.toString());
	}

	@Test
	public void resourcesTypedByMime() throws Exception
	{
		Element rc = section(convert(SAMPLE), "resourceCollection");
		Element sources = rc.getChild("sources", Q);
		// Entry n is the expected type of source DS(n+1), e.g. n = 2 gives DS3 as audio; only DS6,
		// typed other, keeps its mime in otherResourceType.
		String[] types = {"text", "text", "audio", "image", "video", "other"};
		for (int n = 0; n < types.length; n++)
		{
			assertEquals(types[n], byId(sources, "source", "DS" + (n + 1)).getAttributeValue("resourceType"));
		}
		assertEquals("application/pdf", byId(sources, "source", "DS6").getAttributeValue("otherResourceType"));
		assertNull(byId(sources, "source", "DS5").getAttributeValue("otherResourceType"));
		Element documents = rc.getChild("documents", Q);
		assertEquals(7, documents.getChildren().size());
		Element p1 = byId(documents, "document", "P1");
		// Four attributes are joined with spaces so that a single assertion shows all of them when
		// it fails.
		assertEquals("DS1 Interview 1 jsmith source", p1.getAttributeValue("resourceRef") + " "
			+ p1.getAttributeValue("label") + " " + p1.getAttributeValue("creator") + " "
			+ p1.getAttributeValue("documentType"));
		assertEquals("memoSource", byId(documents, "document", "P6").getAttributeValue("documentType"));
		assertEquals("memoSource", byId(documents, "document", "P7").getAttributeValue("documentType"));
	}

	@Test
	public void segmentsGetTheirDocumentsMediaPart() throws Exception
	{
		Element sc = section(convert(SAMPLE), "segmentCollection");
		assertEquals(5, sc.getChildren("segment", Q).size());
		Element chars = byId(sc, "segment", "Q1").getChild("text", Q).getChild("characterParam", Q);
		assertEquals("12 40", chars.getAttributeValue("startCharOffset") + " "
			+ chars.getAttributeValue("endCharOffset"));
		Element lines = byId(sc, "segment", "Q2").getChild("text", Q).getChild("lineParam", Q);
		assertEquals("3 1 8 2", lines.getAttributeValue("startOffset") + " " + lines.getAttributeValue("startLine")
			+ " " + lines.getAttributeValue("endOffset") + " " + lines.getAttributeValue("endLine"));
		Element audio = byId(sc, "segment", "Q3").getChild("audio", Q);
		assertEquals("DS3", audio.getAttributeValue("src"));
		Element clip = audio.getChild("param", Q);
		assertEquals("1000 5000", clip.getAttributeValue("clipBegin") + " " + clip.getAttributeValue("clipEnd"));
		Element image = byId(sc, "segment", "Q4").getChild("image", Q);
		// The expected coordinates end with a trailing space, so they must match exactly.
		assertEquals("10 20 30 40 ", image.getChild("area", Q).getAttributeValue("coords"));
		clip = byId(sc, "segment", "Q5").getChild("video", Q).getChild("param", Q);
		assertEquals("200 900", clip.getAttributeValue("clipBegin") + " " + clip.getAttributeValue("clipEnd"));
	}

	@Test
	public void codesKeepIdLabelCreatorAndDates() throws Exception
	{
		Element cc = section(convert(SAMPLE), "codeCollection");
		assertEquals(3, cc.getChildren("code", Q).size());
		Element c3 = byId(cc, "code", "C3");
		assertEquals("Education alee 2008-03-03T11:10:00 2008-03-03T11:11:00", c3.getAttributeValue("label") + " "
			+ c3.getAttributeValue("creator") + " " + c3.getAttributeValue("cdate") + " "
			+ c3.getAttributeValue("mdate"));
	}

	@Test
	public void memosGetATextPerCommentAndNoneWithoutMemosOrComments() throws Exception
	{
		Element mc = section(convert(SAMPLE), "memoCollection");
		Element m1 = byId(mc, "memo", "M1");
		assertEquals("Method", m1.getAttributeValue("label"));
		assertEquals("jsmith", m1.getAttributeValue("creator"));
		List texts = m1.getChildren("memoText", Q);
		assertEquals(2, texts.size());
		assertEquals("Media were collected on site.", ((Element) texts.get(1)).getText());
		assertTrue(((Element) texts.get(0)).getAttributeValue("id").startsWith("mt00"));
		assertEquals(1, byId(mc, "memo", "M2").getChildren("memoText", Q).size());
		// PLAIN has neither memos nor comments, so no memo section is expected.
		assertNull(section(convert(write(PLAIN)), "memoCollection"));
		// Turns the self-closing hermUnit into one holding a comment; that comment alone must
		// bring the memo section back.
		String commented = PLAIN.replace("cDate='2007'/>", "cDate='2007'><comment>c</comment></hermUnit>");
		assertNotNull(section(convert(write(commented)), "memoCollection"));
	}

	@Test
	public void categoriesReferToDocumentsOrFamilies() throws Exception
	{
		Element cat = section(convert(SAMPLE), "categoryCollection");
		Element f1 = byId(cat, "category", "F1");
		// References are space-separated with a trailing space; F1 lists only documents, while F2
		// lists family F1 and document P3, so each lacks the other attribute.
		assertEquals("P1 P2 ", f1.getAttributeValue("documentRefs"));
		assertNull(f1.getAttributeValue("categoryRefs"));
		Element f2 = byId(cat, "category", "F2");
		assertEquals("F1 P3 ", f2.getAttributeValue("categoryRefs"));
		assertNull(f2.getAttributeValue("documentRefs"));
	}

	@Test
	public void relationsFromEveryLinkListAndNoneWithoutLinks() throws Exception
	{
		Element rel = section(convert(SAMPLE), "relationCollection");
		List found = new ArrayList();
		for (Object obj : rel.getChildren("objectRelation", Q))
		{
			Element e = (Element) obj;
			// Each relation is flattened to "type source target name otherName", and absent
			// attributes print as null.
			found.add(e.getAttributeValue("objectType") + " " + e.getAttributeValue("objectSource") + " "
				+ e.getAttributeValue("objectTarget") + " " + e.getAttributeValue("relationName") + " "
				+ e.getAttributeValue("otherRelationName"));
		}
		// The list is compared as a whole, so the order of relations is asserted too: segment
		// links first, then the code, memo and cross links.
		assertEquals("[codeSegment C2 Q1 null null, codeSegment C1 Q3 null null, memoSegment M1 Q2 null null, "
			+ "codeCode C2 C1 isPartOf null, codeCode C3 C1 other contradicts, memoMemo M1 M2 null null, "
			+ "memoCode M2 C3 null null, codeMemo C2 M1 null null]", found.toString());
		// Given that order, index 3 is the first codeCode relation, C2 to C1.
		Element codeCode = (Element) rel.getChildren().get(3);
		assertEquals("jsmith 2008-03-05T08:00:00", codeCode.getAttributeValue("creator") + " "
			+ codeCode.getAttributeValue("cdate"));
		// PLAIN has no link lists, so no relation section is expected.
		assertNull(section(convert(write(PLAIN)), "relationCollection"));
	}

	@Test
	public void saveInMissingFolderReportsFileInvalid() throws Exception
	{
		// The subfolder is never created, so saving has to fail.
		File out = new File(tmp.getRoot(), "missing/out.xml");
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			new Transform(SAMPLE, out.getPath(), "qudex.xsd");
		} finally
		{
			// Restored in finally so that later tests print to the real stdout even if Transform
			// throws.
			System.setOut(stdout);
		}
		assertTrue(printed.toString().contains("File invalid"));
		assertFalse(out.exists());
	}

	@Test
	public void unreadableInputNamesTheFile() throws Exception
	{
		// One file is absent and the other is not well-formed because hermUnit is never closed.
		File[] bad = {new File(tmp.getRoot(), "absent.xml"), write("<storedHU><hermUnit></storedHU>")};
		for (File f : bad)
		{
			try
			{
				new Transform(f, new File(tmp.getRoot(), "out.xml").getPath(), "qudex.xsd");
				fail("read " + f);
			} catch (RuntimeException e)
			{
				// The message is also the assertion text, so a failure shows what was actually
				// reported.
				assertTrue(e.getMessage(), e.getMessage().contains(f.getPath()));
			}
		}
	}
}
