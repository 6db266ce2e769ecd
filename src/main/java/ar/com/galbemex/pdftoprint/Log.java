/*
 * Appends timestamped lines to PDF-To-Print.log in the directory named by the MOSAIC_TEMP
 * environment variable. The constructor fills two static fields, so writeLog relies on a Log
 * having been built first. Each call opens the file, writes one line and closes it; an IOException
 * is only reported on standard output.
 */
package ar.com.galbemex.pdftoprint;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Log {
	private static String pathSeparator;
	private static String param_PathTemp;

	
	public Log(){
		pathSeparator = File.separator;
		param_PathTemp = System.getenv("MOSAIC_TEMP");
	}
	
	public void writeLog(String strLog) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
		String timeString = formatTime.format(cal.getTime());
		String dateString = formatDate.format(cal.getTime());
		
		String fileLog = param_PathTemp + pathSeparator + "PDF-To-Print.log";
		
		FileWriter aWriter;
		
		try {
			// Append mode keeps earlier entries, and each line reads "[yyyy-MM-dd HH:mm:ss]  -
			// message".
			aWriter = new FileWriter(fileLog, true);
			aWriter.write("[" + dateString + " " + timeString + "] " + " - " + strLog + "\n");
			aWriter.flush();
			aWriter.close();
		} catch (IOException e) {
			System.out.println("FATAL::Class Log::WriteLog [" + e.getMessage().toString() + "]");
			
		}
	}
}
