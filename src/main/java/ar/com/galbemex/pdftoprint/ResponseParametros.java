/*
 * Serializable holder for one run's settings: the input PDF path, printer name, temporary
 * directory and path separator, each with a plain getter and setter. Parametros.cargarParametros
 * fills it and SendToPrinter reads it. Any field left unset stays null, and SendToPrinter tests
 * for this on every field except the separator.
 */
package ar.com.galbemex.pdftoprint;

import java.io.Serializable;

public class ResponseParametros implements Serializable {

	/**
	 * Fixed version id, so serialized forms stay compatible while the field set is unchanged.
	 */
	private static final long serialVersionUID = 5949819652903014520L;


	//Parametros de entrada
	private String param_FileIn;
	private String param_PrinterName;
	private String param_PathTemp;
	private String param_PathSeparator;

	//Constructor
	public ResponseParametros() {
		super();
	}

	public String getParam_FileIn() {
		return param_FileIn;
	}

	public void setParam_FileIn(String param_FileIn) {
		this.param_FileIn = param_FileIn;
	}

	public String getParam_PrinterName() {
		return param_PrinterName;
	}

	public void setParam_PrinterName(String param_PrinterName) {
		this.param_PrinterName = param_PrinterName;
	}

	public String getParam_PathTemp() {
		return param_PathTemp;
	}

	public void setParam_PathTemp(String param_PathTemp) {
		this.param_PathTemp = param_PathTemp;
	}

	public String getParam_PathSeparator() {
		return param_PathSeparator;
	}

	public void setParam_PathSeparator(String param_PathSeparator) {
		this.param_PathSeparator = param_PathSeparator;
	}
	

}
