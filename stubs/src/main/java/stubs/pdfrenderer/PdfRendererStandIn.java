// Stand-in for the outside host "remote PDF renderer service" (CometPdfRemoteService): writes the files a render asks for, draws no pages.
package stubs.pdfrenderer;

import com.velvilia.pubserver.comet.pdfremote.client.Argument;
import com.velvilia.pubserver.comet.pdfremote.client.CometPdfRemoteService;
import com.velvilia.pubserver.comet.pdfremote.client.Parameter;
import com.velvilia.pubserver.comet.pdfremote.client.PdfRemoteCommand;
import com.velvilia.pubserver.comet.pdfremote.client.PubServerException;
import com.velvilia.pubserver.comet.pdfremote.client.PubServerException_Exception;
import com.velvilia.pubserver.comet.pdfremote.client.Result;
import com.velvilia.pubserver.comet.pdfremote.client.ResultType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.jws.WebService;
import javax.xml.ws.soap.MTOM;

/**
 * RENDER with a PDF preset writes a one-page blank PDF next to the input document (or to
 * outDocument); a save argument writes the document there (a copy of the input when it is a
 * file here, else an empty file). Script and XML API calls are accepted and answer empty.
 */
@MTOM
@WebService(serviceName = "CometPdfRemoteServiceService", portName = "CometPdfRemoteServicePort",
        targetNamespace = "http://pdfremote.comet.pubserver.velvilia.com/",
        endpointInterface = "com.velvilia.pubserver.comet.pdfremote.client.CometPdfRemoteService")
public class PdfRendererStandIn implements CometPdfRemoteService {

    @Override
    public int ping() {
        // ping always answers 0 here.
        return 0;
    }

    @Override
    public Result callPdfRenderer(String instanceName, PdfRemoteCommand remoteCommand, Parameter parameter)
            throws PubServerException_Exception {
        Map<String, String> args = new HashMap<>();
        if (parameter != null) {
            for (Argument a : parameter.getArguments()) {
                args.put(a.getName(), a.getValue());
            }
        }
        String in = args.get("inDocument");
        // instanceName is only echoed into stdout; no renderer instance is chosen by it.
        StringBuilder out = new StringBuilder(instanceName + " " + remoteCommand + "\n");
        try {
            String save = args.get("save");
            if (save != null && !save.isEmpty()) {
                Path source = in == null ? null : Paths.get(in);
                byte[] doc = source != null && Files.isRegularFile(source) ? Files.readAllBytes(source) : new byte[0];
                write(Paths.get(save), doc);
                out.append("saved ").append(save).append('\n');
            }
            if (remoteCommand == PdfRemoteCommand.RENDER && args.containsKey("pdfPreset")) {
                String pdf = args.get("outDocument");
                if (pdf == null || pdf.isEmpty()) {
                    String doc = save != null && !save.isEmpty() ? save : in;
                    if (doc == null || doc.isEmpty() || doc.equals("''")) {
                        throw fault("RENDER: no input document to write a PDF for");
                    }
                    int dot = doc.lastIndexOf('.');
                    // The extension is cut only after the last slash, so "/a.b/doc" becomes
                    // "/a.b/doc.pdf" and "/x/doc.indd" becomes "/x/doc.pdf".
                    pdf = (dot > doc.lastIndexOf('/') ? doc.substring(0, dot) : doc) + ".pdf";
                }
                // The PDF is always a single blank page, titled with documentId, whatever the
                // input holds.
                write(Paths.get(pdf), blankPdf(args.get("documentId"), 1));
                out.append("pdf ").append(pdf).append(" preset ").append(args.get("pdfPreset")).append('\n');
            }
        } catch (IOException e) {
            throw fault(e.toString());
        }
        Result result = new Result();
        // Every call that writes its files answers resultCode 0 with an EMPTY result type.
        result.setResultCode(0);
        result.setResultType(ResultType.EMPTY);
        result.setStdout(out.toString());
        result.setStderr("");
        return result;
    }

    private static void write(Path file, byte[] bytes) throws IOException {
        if (file.getParent() != null) {
            Files.createDirectories(file.getParent());
        }
        Files.write(file, bytes);
    }

    /** A PDF of empty A4 pages with the given title. */
    public static byte[] blankPdf(String title, int pages) {
        StringBuilder kids = new StringBuilder();
        String[] objects = new String[3 + pages];
        objects[0] = "<< /Type /Catalog /Pages 2 0 R >>";
        objects[2] = "<< /Title (" + (title == null ? "" : title.replaceAll("[()\\\\]", "")) + ") >>";
        for (int i = 0; i < pages; i++) {
            kids.append(i + 4).append(" 0 R ");
            objects[3 + i] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >>";
        }
        objects[1] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>";
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        append(pdf, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.size()));
            append(pdf, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = pdf.size();
        append(pdf, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R /Info 3 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return pdf.toByteArray();
    }

    private static void append(ByteArrayOutputStream out, String text) {
        byte[] b = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    private static PubServerException_Exception fault(String message) {
        PubServerException info = new PubServerException();
        info.setModule("PDF Renderer");
        info.setMessage(message);
        return new PubServerException_Exception(message, info);
    }
}
