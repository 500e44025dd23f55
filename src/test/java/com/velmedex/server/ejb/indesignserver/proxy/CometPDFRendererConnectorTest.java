package com.velmedex.server.ejb.indesignserver.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.activation.DataHandler;
import javax.naming.Context;
import javax.naming.NoInitialContextException;
import javax.naming.spi.InitialContextFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.velmedex.server.ejb.connection.SessionInfo;
import com.velmedex.server.ejb.indesignserver.InDesignServer;

/**
 * Local renderer calls on Linux, against a stand-in comet_pdf script that writes the preset list
 * for --pdfsets and, for -o, a "PDF" holding the -z preset it was called with.
 */
public class CometPDFRendererConnectorTest {

	static final String RENDERER = "#!/bin/sh\n"
			+ "out=''; preset=''\n"
			+ "while [ $# -gt 0 ]; do\n"
			+ "  case \"$1\" in\n"
			+ "    -o) out=\"$2\"; shift;;\n"
			+ "    -z) preset=\"$2\"; shift;;\n"
			+ "    --pdfsets) printf '[Print]' > \"$2\"; shift;;\n"
			+ "  esac\n"
			+ "  shift\n"
			+ "done\n"
			+ "if [ -n \"$out\" ]; then printf '%s' \"$preset\" > \"$out\"; fi\n"
			+ "exit 0\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	CometPDFRendererConnector connector;

	/** No naming service outside the server: the renderer settings lookup fails as without them. */
	public static class NoNaming implements InitialContextFactory {
		@Override
		public Context getInitialContext(Hashtable<?, ?> environment) throws NoInitialContextException {
			throw new NoInitialContextException();
		}
	}

	String namingFactory;

	@Before
	public void setUp() throws Exception {
		namingFactory = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, NoNaming.class.getName());
		File installation = tmp.newFolder("renderer");
		File command = new File(installation, "comet_pdf");
		Files.write(command.toPath(), RENDERER.getBytes(StandardCharsets.UTF_8));
		assertTrue(command.setExecutable(true));
		connector = new CometPDFRendererConnector();
		connector.setOS(InDesignServer.OS.UNKNOWN);
		connector.setConnectionType(CometPDFRendererConnector.ConnectionType.LOCAL);
		connector.setPdfRendererPath(installation.getAbsolutePath());
		connector.setPdfRendererName("pdf1");
		connector.setWorkingDirectoryPrefix(tmp.newFolder("work").getAbsolutePath());
		connector.setUsePID(false);
		connector.setWriteLogs(false);
	}

	@After
	public void tearDown() {
		if (namingFactory == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, namingFactory);
		}
	}

	/** On Linux the command line starts with the renderer itself, so a ping runs it and succeeds. */
	@Test
	public void pingRunsTheRendererOnLinux() throws Exception {
		connector.ping(0);
	}

	/** A PDF request for a .w2ml document without a SAVE path writes the PDF beside the document. */
	@Test
	public void generatePdfOfW2mlDocumentWritesThePdfBesideIt() throws Exception {
		File document = tmp.newFile("first.w2ml");
		byte[] pdf = read(connector.documentGeneratePDF(new SessionInfo(), document.getAbsolutePath(), "Print", "", "1"));
		assertEquals("[Print]", new String(pdf, StandardCharsets.UTF_8));
		assertTrue(new File(tmp.getRoot(), "first.pdf").isFile());
	}

	/** A PDF asked for again with another profile is made anew; with the same profile it is kept. */
	@Test
	public void generatePdfAgainWithAnotherProfileRegeneratesIt() throws Exception {
		String path = tmp.newFile("second.w2ml").getAbsolutePath();
		SessionInfo session = new SessionInfo();
		assertEquals("[Print]", new String(read(connector.documentGeneratePDF(session, path, "Print", "", "2")), StandardCharsets.UTF_8));
		assertEquals("[Web]", new String(read(connector.documentGeneratePDF(session, path, "Web", "", "2")), StandardCharsets.UTF_8));
		File pdf = new File(tmp.getRoot(), "second.pdf");
		Files.write(pdf.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
		assertEquals("kept", new String(read(connector.documentGeneratePDF(session, path, "Web", "", "2")), StandardCharsets.UTF_8));
	}

	/** A renderer that writes more to stderr than a pipe holds before it finishes still returns its PDF. */
	@Test(timeout = 20000)
	public void generatePdfReturnsWhenTheRendererWritesMuchToStderr() throws Exception {
		Files.write(new File(tmp.getRoot(), "renderer/comet_pdf").toPath(), RENDERER.replace("#!/bin/sh\n",
				"#!/bin/sh\nhead -c 200000 /dev/zero | tr '\\0' x >&2\n").getBytes(StandardCharsets.UTF_8));
		File document = tmp.newFile("third.w2ml");
		byte[] pdf = read(connector.documentGeneratePDF(new SessionInfo(), document.getAbsolutePath(), "Print", "", "3"));
		assertEquals("[Print]", new String(pdf, StandardCharsets.UTF_8));
	}

	static byte[] read(DataHandler data) throws Exception {
		try (InputStream in = data.getInputStream()) {
			return in.readAllBytes();
		}
	}
}
