/*
 * Command-line entry point that prints a PDF file to a named printer. A first argument of -v
 * prints attributes from the jar's manifest, and -u prints usage help. Both of these end the
 * process with exit status 9 without printing. Any other arguments go to SendToPrinter, whose
 * constructor validates them and whose PrintPDF sends the job.
 */
package ar.com.galbemex.pdftoprint;

import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class PdfToPrint {

	public static void main(String[] args) throws Exception {

		if (args.length > 0) {
			if (args[0].equals("-v")) {
				final Class<PdfToPrint> theClass = PdfToPrint.class;
				final String classPath = theClass.getResource(theClass.getSimpleName() + ".class").toString();
				// Cuts the class resource URL at its last '!', which a jar: URL places between the
				// archive and the entry. This works only when the class is loaded from a jar, and
				// the manifest is then read from that same archive.
				final String libPath = classPath.substring(0, classPath.lastIndexOf("!"));
				final String filePath = libPath + "!/META-INF/MANIFEST.MF";
				final Manifest manifest = new Manifest(new URL(filePath).openStream());
				final Attributes attr = manifest.getMainAttributes();

				System.out.println("Manifest-Version: " + attr.getValue("Manifest-Version"));
				System.out.println("Ant-Version: " + attr.getValue("Ant-Version"));
				System.out.println("Created-By: " + attr.getValue("Created-By"));
				System.out.println("Main-Class: " + attr.getValue("Main-Class"));
				System.out.println("Built-By: " + attr.getValue("Built-By"));
				System.out.println("Class-Path: " + attr.getValue("Class-Path"));
				System.out.println("Implementation-Name: " + attr.getValue("Implementation-Name"));
				System.out.println("Implementation-Version: " + attr.getValue("Implementation-Version"));

				System.exit(9);
			}
			if (args[0].equals("-u")) {
				System.out.println("* Entradas:");
				System.out.println("*          1 - Ruta completa del archivo de entrada");
				System.out.println("*          2 - Nombre de la impresora");
				System.out.println("* Salida:");
				System.out.println("*          1 - Archivo impreso");
				System.out.println("*          2 - Log de error [PDFtoPrint.log], c:\\temp (default)");
				System.out.println("* Ejemplo:");
				System.out.println("* java -jar c:\\temp\\B0016_SUC_ESTADO_SUC_20191125131823.pdf \"laser\"");
				
				
				System.exit(9);
			}
		}
		
		// Construction must come first, because it loads and checks the parameters that PrintPDF
		// reads.
		SendToPrinter sendToPrinter = new SendToPrinter(args);
		sendToPrinter.PrintPDF();
		
	}

}
