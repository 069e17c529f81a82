/*
 * Creates and checks files directly under the app's external music directory, copies an input
 * stream into such a file, and builds time-based local identifiers. Each instance fixes that
 * directory once from the Activity it is given, and the static helpers need no instance.
 */
package com.dorlaria.ydx.passenger.beta.sqlite.chatutils;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class FileUtils
{

	private String SDCardRoot;

	public FileUtils(Activity activity)
	{
		// 得到应用外部存储的音乐目录

		SDCardRoot = activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
				.getAbsolutePath();
	}

	/**
	 * 在SD卡上创建文件
	 * 
	 * @throws IOException
	 */
	public File createFileInSDCard(String fileName, String dir)
			throws IOException
	{
		File file = new File(SDCardRoot + File.separator + fileName);

		// createNewFile leaves an existing file in place rather than truncating it; the
		// FileOutputStream opened afterwards in write2SDFromInput is what empties it.
		file.createNewFile();
		return file;
	}

	/**
	 * 在SD卡上创建目录
	 */
	public File createSDDir(String dirName) throws IOException
	{
		File dir = new File(SDCardRoot + dirName);

		dir.mkdir();
		return dir;
	}

	/**
	 * 判断SD卡上的文件是否存在
	 */
	public boolean isFileExist(String fileName, String path)
	{
		File file = new File(SDCardRoot + File.separator + fileName);
		return file.exists();
	}

	/**
	 * 将一个InputStream里面的数据写入到SD卡中
	 */
	public File write2SDFromInput(String fileName, String path, InputStream input)
	{
		// Null if the file can't be created or fully written, and that null is what gets returned.
		File file = null;
		OutputStream output = null;
		try
		{
			file = createFileInSDCard(fileName, path);
			output = new FileOutputStream(file);
			byte buffer[] = new byte[4 * 1024];
			int temp;
			// The stream is copied in 4 KB chunks until read returns -1. The caller keeps
			// ownership of input, since only output is closed here.
			while ((temp = input.read(buffer)) != -1)
			{
				output.write(buffer, 0, temp);
			}
			output.flush();
		} catch (Exception e)
		{
			System.out.println("写数据异常：" + e);
			if (file != null)
			{
				// A partly written file is deleted so a failed copy leaves nothing behind.
				file.delete();
				file = null;
			}
		} finally
		{
			try
			{
				output.close();
			} catch (Exception e)
			{
				System.out.println(e);
			}
		}
		return file;
	}



	public static void clearFile(String path) {
		File f=new File(path);
		if(f.exists()){
			f.delete();
		}
	}


	public static String getToken(){
		  Date token=new Date();
		  DateFormat dateFormat = DateFormat.getDateTimeInstance();

		  String chartTime_server = formatDate(token, "yyyyMMddHHmmss");
		  // The id is "local", the 14-digit timestamp, a 0, the digits of this millisecond count
		  // after the tenth (its last three while the count has 13 digits), then the random
		  // number.
		  Long chartTime = token.getTime();
		  // Math.random is in [0,1), so this yields a four-digit number from 1000 to 9999.
		  int random = (int)((1 + Math.random() * (9 - 1 + 1)) * 1000);

		  //orderId=yyyyMMddHHmmss+系统生成的毫秒数后3位+随机数字

		  String orderId= "local"+chartTime_server+"0"+chartTime.toString().substring(10)+random;
		 return orderId;

	  }
	  public static String formatDate(Date date,String pattern){
		  Calendar   calendar   =   new   GregorianCalendar();

		  calendar.setTime(date);
		  SimpleDateFormat sdf =new SimpleDateFormat(pattern);
		  return sdf.format(calendar.getTime());
	  }
}
