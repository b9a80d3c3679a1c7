/*
 * Builds a Flying Saucer ITextRenderer with fonts registered from one folder. The folder comes
 * from the pdf.font.dir system property, read once when the class loads, or else from the
 * operating system's usual font folder. getFileNamesAllowNull walks that folder recursively
 * through collectFileNames and returns paths relative to it. getITextRenderer keeps the .ttf and
 * .ttc entries and registers each one with Identity-H encoding. Any failure is logged rather than
 * thrown.
 */
package com.syrotro.abc.service.document.util;

import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;
import org.xhtmlrenderer.pdf.ITextFontResolver;
import org.xhtmlrenderer.pdf.ITextRenderer;

/**
 * 
 * @ClassName: ITextRenderUtil  
 * @Description: ITextRender类的工具类，可以用于提供ITextRender对象。<br>
 *               1、可自动读取字体文件夹（默认读取windows/linux系统默认字体文件夹）<br>
 *               2、如有自定义需求，可使用java pdf.font.dir参数指定字体文件夹位置<br>
 */
public final class ITextRenderUtil {

	private ITextRenderUtil() {
	}

	private static final IEcpLog LOG = EcpLogFactory.getLog(ITextRenderUtil.class);
	/**
	 * 字体文件存放的文件夹。
	 */
	public static final String FONT_BASE_DIR = System.getProperty("pdf.font.dir", "");
	/**
	 * Windows默认字体文件夹
	 */
	public static final String FONT_DEFUALT_DIR_WINDOWS = "C:/Windows/Fonts";
	/**
	 * linux默认字体文件夹
	 */
	public static final String FONT_DEFUALT_DIR_LINUX = "/usr/share/fonts";

	/**
	 * @Title: getITextRenderer  
	 * @Description: 获取已加载字体的ITextRenderer对象。
	 * @return
	 */
	public static ITextRenderer getITextRenderer() {
		ITextRenderer render = new ITextRenderer();

		/***************************
		 * 引入字体
		 ***************************/
		ITextFontResolver font = render.getFontResolver();
		// 这里用到的字体文件夹都需要跟随系统。不能直接将字体文件夹写死。
		// 获取需要引入的字体文件夹
		String fontDir = FONT_BASE_DIR;
		// A blank property falls back by os.name; on a system that is neither Linux nor Windows,
		// fontDir stays blank, the list comes back empty, and no fonts are added.
		if (StringUtils.isBlank(fontDir)) {
			if (isLinux()) {
				fontDir = FONT_DEFUALT_DIR_LINUX;
			}
			if (isWindows()) {
				fontDir = FONT_DEFUALT_DIR_WINDOWS;
			}
		}
		if (LOG.isInfoEnabled()) {
			LOG.info(String.format("字体文件夹路径 = %s", fontDir));
		}

		// 需要引入字体的字体文件名集合
		List<String> fileNames = getFileNamesAllowNull(fontDir);

		// A file in a subfolder arrives as "sub/a.ttf", which gives fontDir + "/sub/a.ttf". Only
		// all-lowercase or all-uppercase extensions match, so "a.Ttf" is skipped.
		for (String fileName : fileNames) {
			if (fileName.endsWith(".ttc") || fileName.endsWith(".TTC") || fileName.endsWith(".ttf")
					|| fileName.endsWith(".TTF")) {
				String fontPath = fontDir + "/" + fileName;
				// Each font gets its own try, so one unreadable file is logged and the loop goes
				// on with the rest. The false argument registers the font without embedding it.
				try {
					// 因为字体文件可能有很多，因此采用循环加载字体文件。
					font.addFont(fontPath, "Identity-H", false);
					if (LOG.isInfoEnabled()) {
						LOG.info(String.format("添加字体，字体文件 = %s", fontPath));
					}
				} catch (Exception e) {
					if (LOG.isErrorEnabled()) {
						LOG.error(e.getMessage(), e);
					}
				}
			}
		}
		// The renderer is returned even when no font was added.
		return render;
	}

	/**
	 * 当前系统是否是linux系统
	 * @return true or false
	 */
	private static boolean isLinux() {
		return System.getProperty("os.name").toLowerCase().contains("linux");
	}

	/**
	 * 当前系统是否是windows系统
	 * @return true or false
	 */
	private static boolean isWindows() {
		return System.getProperty("os.name").toLowerCase().contains("windows");
	}

	/**
	 * 获取文件夹内所有的文件名
	 * @param baseDir 文件夹路径
	 * @return 文件名集合(非空)
	 */
	private static List<String> getFileNamesAllowNull(String baseDir) {
		// The list is never null; if an exception occurs partway, the names gathered so far are
		// still returned.
		List<String> fileNames = new ArrayList<String>();
		try {
			if (StringUtils.isBlank(baseDir)) {
				writeWarnLog("入参baseDir为空，将返回长度为0的List<String>集合。");
				return fileNames;
			}
			File fileDir = new File(baseDir);
			if (!fileDir.exists()) {
				writeWarnLog(String.format("文件夹路径不存在，将返回长度为0的List<String>集合。入参baseDir = %s", baseDir));
				return fileNames;
			}

			// Files inside subfolders are collected as paths relative to baseDir.
			collectFileNames(fileDir, "", fileNames);
			if (CollectionUtils.isEmpty(fileNames)) {
				writeWarnLog(String.format("文件夹下没有字体文件，将返回长度为0的List<String>集合。入参baseDir = %s", baseDir));
			}
		} catch (Exception e) {
			if (LOG.isErrorEnabled()) {
				LOG.error(e.getMessage(), e);
			}
		}
		return fileNames;
	}

	/**
	 * Recurses depth-first, extending the prefix with each folder name plus "/". A folder whose
	 * listFiles returns null, such as an unreadable one, is skipped silently.
	 */
	private static void collectFileNames(File dir, String prefix, List<String> fileNames) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				fileNames.add(prefix + file.getName());
			} else if (file.isDirectory()) {
				collectFileNames(file, prefix + file.getName() + "/", fileNames);
			}
		}
	}

	/**
	 * Warnings are written only when the logger has warn enabled.
	 */
	private static void writeWarnLog(String msg) {
		if (LOG.isWarnEnabled()) {
			LOG.warn(msg);
		}
	}
}
