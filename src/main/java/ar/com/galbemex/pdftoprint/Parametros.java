/*
 * Builds the ResponseParametros for one run from the command-line arguments and the MOSAIC_TEMP
 * environment variable.
 */
package ar.com.galbemex.pdftoprint;

import java.io.File;
import java.util.Arrays;

public class Parametros {

	private static ResponseParametros parametros;

	public Parametros() {
		
		parametros = new ResponseParametros();
	}
	
	/**
	 * Fields are filled in order, so a short argument array stops at the first missing index. With
	 * one argument, FileIn is set while PrinterName, PathTemp and PathSeparator stay null, and
	 * SendToPrinter then logs them and exits. The holder is static, so each new Parametros
	 * replaces the shared one.
	 */
	public ResponseParametros cargarParametros(String[] strCommand, Log log) {
		try {
			parametros.setParam_FileIn(strCommand[0]);
			parametros.setParam_PrinterName(strCommand[1]);
			parametros.setParam_PathTemp(System.getenv("MOSAIC_TEMP"));
			parametros.setParam_PathSeparator(File.separator);
		} catch(IndexOutOfBoundsException e) {
			log.writeLog("--------------------------------------------------------------------------------");
			log.writeLog("FATAL::Class Parametros::cargarParametros [" + e.getMessage().toString() + "]");
			log.writeLog("FATAL::Class Parametros::cargarParametros [Falla al obtener algunos parametros de entrada]["+Arrays.toString(strCommand)+"]");
		}
		return parametros;
	}

}
