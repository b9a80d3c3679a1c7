/*
 * Holds the limits for an ordinary file upload (allowed extensions, size bounds, a maximum count
 * and a PDF-conversion flag) and checks one upload against them. Instances come from the
 * newInstance overloads, which all end in the five-argument form. check then runs, in order, the
 * size bounds, the extension list, a test for an encryption marker in the file head, and
 * optionally a strict test that the file's leading signature fits one configured for an allowed
 * extension. A failure throws AbcIOException or PermissionException, so a check that returns
 * normally means the file passed. The signature tables are static and filled once when the class
 * loads.
 */
package com.syrotro.abc.service.domain.vo;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.syrotro.abc.service.exception.AbcIOException;
import com.syrotro.abc.service.exception.PermissionException;
import com.syrotro.abc.service.tool.AttachUtil;
import com.syrotro.ecp.service.log.EcpLogFactory;
import com.syrotro.ecp.service.log.IEcpLog;
import com.syrotro.ecp.service.model.IValueObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.web.multipart.MultipartFile;

/**
 * 普通文件上传限制。
 *
 */
public class FileUploadLimitVO implements IValueObject {

    private static final IEcpLog LOG = EcpLogFactory.getLog(FileUploadLimitVO.class);
    
    private static final long serialVersionUID = 8242741356142955615L;
    
    /**
     * 文件的十六进制头, 目前仅照顾了部分常用文件.
     */
    private static final Map<String, String> FILE_HEAD_SUFFIX_MAP = new HashMap<>();

    /**
     * 文件的的文件类型头, 目前仅照顾了部分常用文件, 用以校验真实文件类型.
     */
    private static final Map<String, String> SUFFIX_FILE_HEAD_MAP = new HashMap<>();

    /**
     * 加密文档的文件头中含有该字串.
     */
    private static final String LOCKED_FILE_HEAD = "452D536166654E6574";
    
    /**
     * Compared case-insensitively against the uploaded name's extension; also the keys looked up,
     * lowercased, in SUFFIX_FILE_HEAD_MAP during a strict check.
     */
    private List<String> allowFileTypes;
    /**
     * Inclusive upper bound in bytes: a file of exactly this size passes.
     */
    private long fileSizeMax;
    /**
     * Exclusive lower bound: a file must be strictly larger, so with the default of 10 a 10-byte
     * file is rejected and an 11-byte one accepted.
     */
    private long fileSizeMin;
    /**
     * maxCount and convertToPDF are only stored here; neither check method reads them.
     */
    private int maxCount;
    private boolean convertToPDF;

    /**
     * 文件内容最小允许大小为10字节，不转换为PDF。
     * 
     * @param allowFileType 以半角逗号分隔的字符串，文件扩展名.
     * @param fileSizeMax 文件内容最大允许大小，单位：字节数.
     * @param maxCount 最大上传个数
     */
    public static FileUploadLimitVO newInstance (String allowFileType, long fileSizeMax, int maxCount) {
        return newInstance(allowFileType, fileSizeMax, maxCount, 10L, false);
    }

    /**
     * 文件内容最小允许大小为10字节，最大个数为1.
     * 
     * @param allowFileType 以半角逗号分隔的字符串，文件扩展名.
     * @param fileSizeMax 文件内容最大允许大小，单位：字节数.
     */
    public static FileUploadLimitVO newInstance (String allowFileType, long fileSizeMax) {
        // Chains through the three-argument form, so the size floor of 10 and no PDF conversion
        // apply as well.
        return newInstance(allowFileType, fileSizeMax, 1);
    }

    /**
     * 不转换为PDF.
     * 
     * @param allowFileType 以半角逗号分隔的字符串，文件扩展名.
     * @param fileSizeMax 文件内容最大允许大小，单位：字节数.
     * @param maxCount 最大上传个数
     * @param fileSizeMin 文件内容最小允许大小，单位：字节数.
     */
    public static FileUploadLimitVO newInstance (String allowFileType, long fileSizeMax, int maxCount, long fileSizeMin) {
        return newInstance(allowFileType, fileSizeMax, maxCount, fileSizeMin, false);
    }
    
    /**
     * The bounds are not validated: if fileSizeMin is at or above fileSizeMax, every length is
     * either above the max or at or below the min, so every check fails.
     */
    public static FileUploadLimitVO newInstance (String allowFileType, long fileSizeMax, int maxCount, long fileSizeMin, boolean convertToPDF) {
        // Splits on commas and trims each piece, so "jpg, PNG" gives [jpg, PNG]. Empty pieces are
        // kept, so a trailing comma adds an "" entry that matches only an empty extension.
        Iterable<String> iter = Splitter.on(",").trimResults().split(allowFileType);
        FileUploadLimitVO limitVO = new FileUploadLimitVO();
        limitVO.setAllowFileTypes(Lists.newArrayList(iter));
        limitVO.setFileSizeMax(fileSizeMax);
        limitVO.setMaxCount(maxCount);
        limitVO.setFileSizeMin(fileSizeMin);
        limitVO.setConvertToPDF(convertToPDF);
        return limitVO;
    }

    /**
     * 检查文件特征及类型与配置允许。
     * 
     * @param fileData 上传文件的字节码。
     * @param fileName 上传的文件名字。
     * @param strictFileType true时会严格检查文件类型，
     *     由于需要识别文件类型，因此需谨慎使用，并非真实文件类型的就应该不允许吗？这只能作为一种参考。
     *     如{@code abc.properties}（需要readonly）这种实际内容为文本的文件，不应该被限制，可先试用是否有问题。
     */
    public void check (byte[] fileData, String fileName, boolean strictFileType) {
        // Size tests run first, before the name is parsed or the content inspected.
        if (fileData.length > fileSizeMax) {
            throw new AbcIOException("ABC.0014", "超过文件大小上限，无法上传。");
        }
        // With a min of zero or more, an empty array is also rejected here.
        if (fileData.length <= fileSizeMin) {
            throw new AbcIOException("ABC.0014", "文件过小或读取失败。");
        }

        FileNameVO fileNameVO = FileNameVO.newInstance(fileName);

        String ext = fileNameVO.getExt();
        // Case-insensitive, so "A.JPG" passes a configured "jpg".
        boolean match = this.allowFileTypes.stream().anyMatch(ele -> ele.equalsIgnoreCase(ext));
        if (!match) {
            throw PermissionException.newInstance("不支持此文件类型。");
        }

        // Runs even when strict checking is off, so an allowed extension does not let a file
        // carrying the marker through.
        if (isLockedFile(fileData)) {
            throw new AbcIOException("ABC.0014", "请勿上传加密文件。");
        }
        if (strictFileType) {
            String headOfFile = AttachUtil.getHeadOfFileType(fileData);
            // Passes if any allowed type's signatures fit the head, not necessarily those of the
            // name's own extension. For example, with [jpg, pdf] allowed, a file named a.jpg whose
            // head starts with the pdf signature is accepted.
            match = allowFileTypes.stream().anyMatch(allowType -> {
                String headType = SUFFIX_FILE_HEAD_MAP.get(allowType.toLowerCase());
                // An allowed type with no table entry is logged and counts as no match, so a list
                // made only of unconfigured types rejects every file in strict mode.
                if (Objects.isNull(headType) && LOG.isErrorEnabled()) {
                    LOG.error("文件类型：" + allowType + "，未配置。");
                }
                return isCompatible(headOfFile, headType);
            });
            if (!match) {
                throw PermissionException.newInstance("真实文件类型不支持。");
            }
        }
    }

    /**
     * 检查文件特征及类型与配置允许。
     * 
     * @param file 上传文件信息。
     * @param strictFileType true时会严格检查文件类型。
     *     由于需要识别文件类型，因此需谨慎使用，并非真实文件类型的就应该不允许吗？这只能作为一种参考。
     *     如{@code abc.properties}（需要readonly）这种实际内容为文本的文件，不应该被限制，可先试用是否有问题。
     */
    public void check (MultipartFile file, boolean strictFileType) {
        // Same sequence as the byte-array overload, but the size comes from getSize() and the head
        // is read from the upload itself.
        if (file.getSize() > fileSizeMax) {
            throw new AbcIOException("ABC.0014", "超过文件大小上限，无法上传。");
        }
        if (file.getSize() <= fileSizeMin) {
            throw new AbcIOException("ABC.0014", "文件过小或读取失败。");
        }

        String fileName = file.getOriginalFilename();
        if (LOG.isInfoEnabled()) {
            LOG.info("上传的文件名字：" + fileName);
        }

        FileNameVO fileNameVO = FileNameVO.newInstance(file);

        String ext = fileNameVO.getExt();
        boolean match = this.allowFileTypes.stream().anyMatch(ele -> ele.equalsIgnoreCase(ext));
        if (!match) {
            throw PermissionException.newInstance("不支持此文件类型。");
        }

        // Same encryption test as the byte-array path, reading the head from the upload.
        if (isLockedFile(file)) {
            throw new AbcIOException("ABC.0014", "请勿上传加密文件。");
        }
        if (strictFileType) {
            String headOfFile = AttachUtil.getHeadOfFileType(file);
            match = allowFileTypes.stream().anyMatch(allowType -> {
                String headType = SUFFIX_FILE_HEAD_MAP.get(allowType.toLowerCase());
                if (Objects.isNull(headType) && LOG.isErrorEnabled()) {
                    LOG.error("文件类型：" + allowType + "，未配置。");
                }
                return isCompatible(headOfFile, headType);
            });
            if (!match) {
                throw PermissionException.newInstance("真实文件类型不支持。");
            }
        }
    }

    /**
     * 文档加密后（office等），会在请求流头56个字节中含有[45 2D 53 61 66 65 4E 65 74]。
     * 
     * @param file 上传文件的信息。
     * @return true：文件头中含有0x452D536166654E6574。
     */
    private boolean isLockedFile (MultipartFile file) {
        // Reads a 56-byte head and takes characters 24 to 41 of its string form. That 18-character
        // window is the same length as LOCKED_FILE_HEAD, so contains succeeds only on an exact
        // match at that position.
        String headOfFile = AttachUtil.getHeadOfFileType(file, 56);
        // A head shorter than 42 characters, as from a very small file, gives an empty window that
        // never matches, instead of making substring throw.
        String lockedString = headOfFile.length() < 42 ? "" : headOfFile.substring(24, 42);

        if (LOG.isInfoEnabled()) {
            LOG.info(String.format("上传文件请求头前56字节为：%s", headOfFile));
        }
        if (lockedString.contains(LOCKED_FILE_HEAD)) {
            return true;
        }
        return false;
    }
    
    /**
     * Same test as the MultipartFile overload, on bytes already in memory.
     */
    private boolean isLockedFile (byte[] fileData) {
        String headOfFile = AttachUtil.getHeadOfFileType(fileData, 56);
        String lockedString = headOfFile.length() < 42 ? "" : headOfFile.substring(24, 42);

        if (LOG.isInfoEnabled()) {
            LOG.info(String.format("上传文件请求头前56字节为：%s", headOfFile));
        }
        if (lockedString.contains(LOCKED_FILE_HEAD)) {
            return true;
        }
        return false;
    }

    /**
     * 判断 headOfSuffix（普遍包含有一个文件类型，有些也会有多个，例如doc）是否在 headOfFile 里
     * 
     * @param headOfFile 文件的16进制头.
     * @param headOfSuffix 通过文件扩展名获取的文件类型头，多个以逗号分隔，未配置时为null.
     * @return （在多个类型中，部分匹配）兼容则返回true，否则false.
     */
    private boolean isCompatible (String headOfFile, String headOfSuffix) {
        // A null signature list means the extension has no entry in SUFFIX_FILE_HEAD_MAP; it
        // counts as incompatible rather than as a pass.
        if (Objects.isNull(headOfSuffix)) {
            return false;
        }
        // Each alternative is tried as a prefix of the file head. For docx,
        // "504B0304,D0CF11E0A1B11AE1" accepts a head beginning with either. startsWith is
        // case-sensitive, so a match needs the head in the same upper-case hex digits as the
        // table.
        String[] arr = headOfSuffix.split(",");
        for (String type : arr) {
            if (headOfFile.startsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查文件特征及类型与配置允许。
     */
    public void check (MultipartFile file) {
        // Non-strict, so only the size, extension and encryption tests apply.
        this.check(file, false);
    }

    public List<String> getAllowFileTypes () {
        return this.allowFileTypes;
    }
    
    /**
     * Stored as given; both check methods stream this list, so it must be non-null before they
     * run.
     */
    public void setAllowFileTypes (List<String> newAllowFileTypes) {
        this.allowFileTypes = newAllowFileTypes;
    }
    
    public long getFileSizeMax () {
        return this.fileSizeMax;
    }
    
    public void setFileSizeMax (long newFileSizeMax) {
        this.fileSizeMax = newFileSizeMax;
    }

    public long getFileSizeMin () {
        return fileSizeMin;
    }

    public void setFileSizeMin (long newFileSizeMin) {
        this.fileSizeMin = newFileSizeMin;
    }

    public int getMaxCount () {
        return maxCount;
    }

    public void setMaxCount (int newMaxCount) {
        this.maxCount = newMaxCount;
    }
    
    public boolean isConvertToPDF () {
        return this.convertToPDF;
    }
    
    public void setConvertToPDF (boolean newConvertToPDF) {
        this.convertToPDF = newConvertToPDF;
    }

    static {
        // The two maps are declared above this block, so their initializers have run and init can
        // fill them. Moving the block above those declarations would make init see null maps.
        init();
    }

    private static void init () {
        // Maps a lower-case extension to one or more comma-separated head signatures; it is the
        // table the strict check reads.
        SUFFIX_FILE_HEAD_MAP.put("jpg", "FFD8FF"); // JPEG (jpg)
        SUFFIX_FILE_HEAD_MAP.put("jpeg", "FFD8FF"); // JPEG (jpg)
        SUFFIX_FILE_HEAD_MAP.put("png", "89504E47"); // PNG (png)
        SUFFIX_FILE_HEAD_MAP.put("gif", "47494638"); // GIF (gif)
        SUFFIX_FILE_HEAD_MAP.put("tif", "49492A00"); // TIFF (tif)
        SUFFIX_FILE_HEAD_MAP.put("bmp", "424D"); // Windows Bitmap (bmp)
        SUFFIX_FILE_HEAD_MAP.put("doc", "D0CF11E0A1B11AE1"); // MS Word/Excel
        SUFFIX_FILE_HEAD_MAP.put("docx", "504B0304,D0CF11E0A1B11AE1"); // MS Word/Excel
        SUFFIX_FILE_HEAD_MAP.put("xls", "62142365,D0CF11E0A1B11AE1"); // MS Word/Excel
        SUFFIX_FILE_HEAD_MAP.put("xlsx", "62142365,504B0304,D0CF11E0A1B11AE1"); // MS Word/Excel
        SUFFIX_FILE_HEAD_MAP.put("ppt", "62142365,D0CF11E0A1B11AE1"); // MS PowerPoint
        SUFFIX_FILE_HEAD_MAP.put("pptx", "62142365,504B0304,D0CF11E0A1B11AE1"); // MS PowerPoint
        SUFFIX_FILE_HEAD_MAP.put("wps", "62142365,504B0304,D0CF11E0A1B11AE1"); // WPS
        SUFFIX_FILE_HEAD_MAP.put("pdf", "255044462D312E"); // Adobe Acrobat (pdf)
        SUFFIX_FILE_HEAD_MAP.put("eml", "52656365697665643A20,46726F6D3A203D3F6762"); // Email [thorough only]
        SUFFIX_FILE_HEAD_MAP.put("vsd", "D0CF11E0A1B11AE10000"); // Visio 绘图
        SUFFIX_FILE_HEAD_MAP.put("mdb", "5374616E64617264204A"); // MS Access (mdb)
        SUFFIX_FILE_HEAD_MAP.put("ps", "252150532D41646F6265"); // Adobe
                                                                // PostScript (ps)
        SUFFIX_FILE_HEAD_MAP.put("dwg", "41433130"); // CAD (dwg)
        SUFFIX_FILE_HEAD_MAP.put("zip", "504B0304140000000800"); // ZIP Archive (zip)
        SUFFIX_FILE_HEAD_MAP.put("rar", "526172211A0700CF9073"); // RAR Archive (rar)

        // Reverse table, mapping a head signature to a single extension.
        FILE_HEAD_SUFFIX_MAP.put("FFD8FF", "jpg"); // JPEG (jpg)
        FILE_HEAD_SUFFIX_MAP.put("89504E47", "png"); // PNG (png)
        FILE_HEAD_SUFFIX_MAP.put("47494638", "gif"); // GIF (gif)
        FILE_HEAD_SUFFIX_MAP.put("49492A00227105008037", "tif"); // TIFF (tif)
        FILE_HEAD_SUFFIX_MAP.put("424D", "bmp"); // Windows Bitmap (bmp)

        FILE_HEAD_SUFFIX_MAP.put("3C21444F435459504520", "html"); // HTML (html)
        FILE_HEAD_SUFFIX_MAP.put("3C21646F637479706520", "htm"); // HTM (htm)
        FILE_HEAD_SUFFIX_MAP.put("48544D4C207B0D0A0942", "css"); // css
        FILE_HEAD_SUFFIX_MAP.put("696B2E71623D696B2E71", "js"); // js
        FILE_HEAD_SUFFIX_MAP.put("7B5C727466315C616E73", "rtf"); // Rich Text
                                                               // Format
                                                               // (rtf)
        FILE_HEAD_SUFFIX_MAP.put("38425053000100000000", "psd"); // Photoshop
                                                               // (psd)
        FILE_HEAD_SUFFIX_MAP.put("235468697320636F6E66", "ini"); // Initial
                                                               // file (ini)
        FILE_HEAD_SUFFIX_MAP.put("3C25402070616765206C", "jsp"); // JSP (jsp)
        FILE_HEAD_SUFFIX_MAP.put("3C3F786D6C2076657273", "xml"); // XML (xml)
        FILE_HEAD_SUFFIX_MAP.put("494E5345525420494E54", "sql"); // SQL
                                                               // script
                                                               // (sql)
        FILE_HEAD_SUFFIX_MAP.put("7061636B616765207765", "java"); // java
        FILE_HEAD_SUFFIX_MAP.put("6C6F67346A2E726F6F74", "properties"); // log4j
                                                                      // properties
        FILE_HEAD_SUFFIX_MAP.put("46726F6D3A203D3F6762", "eml"); // Email [thorough
                                                               // only]
        FILE_HEAD_SUFFIX_MAP.put("52656365697665643A20", "eml"); // Email [
                                                               // thorough
                                                               // only]
        FILE_HEAD_SUFFIX_MAP.put("D0CF11E0A1B11AE1", "doc"); // MS Word
                                                          // 注意：word
                                                          // 和
                                                          // excel的文件头一样
        FILE_HEAD_SUFFIX_MAP.put("504B0304140006000800", "docx"); // MS Word
                                                                // 2007
        FILE_HEAD_SUFFIX_MAP.put("62142365", "xlsx"); // MS Excel 2007
        FILE_HEAD_SUFFIX_MAP.put("D0CF11E0A1B11AE10000", "wps"); // WPS text，与vsd的文件头相同
        FILE_HEAD_SUFFIX_MAP.put("255044462D312E", "pdf"); // Adobe Acrobat（pdf）
        FILE_HEAD_SUFFIX_MAP.put("D0CF11E0A1B11AE10000", "vsd"); // Visio
                                                              // 绘图
        FILE_HEAD_SUFFIX_MAP.put("5374616E64617264204A", "mdb"); // MS Access
                                                               // (mdb)
        FILE_HEAD_SUFFIX_MAP.put("252150532D41646F6265", "ps");
        FILE_HEAD_SUFFIX_MAP.put("41433130", "dwg"); // CAD (dwg)
        FILE_HEAD_SUFFIX_MAP.put("2E524D46000000120001", "rmvb"); // rmvb/rm相同
        FILE_HEAD_SUFFIX_MAP.put("464C5601050000000900", "flv"); // flv与f4v相同
        FILE_HEAD_SUFFIX_MAP.put("00000020667479706D70", "mp4");
        FILE_HEAD_SUFFIX_MAP.put("49443303000000002176", "mp3");
        FILE_HEAD_SUFFIX_MAP.put("000001BA210001000180", "mpg");
        FILE_HEAD_SUFFIX_MAP.put("3026B2758E66CF11A6D9", "wmv"); // wmv与asf相同
        FILE_HEAD_SUFFIX_MAP.put("52494646E27807005741", "wav"); // Wave (wav)
        FILE_HEAD_SUFFIX_MAP.put("52494646D07D60074156", "avi");
        FILE_HEAD_SUFFIX_MAP.put("4D546864000000060001", "mid"); // MIDI
                                                               // (mid)
        FILE_HEAD_SUFFIX_MAP.put("504B0304140000000800", "zip");
        FILE_HEAD_SUFFIX_MAP.put("526172211A0700CF9073", "rar");
        FILE_HEAD_SUFFIX_MAP.put("504B03040A0000000000", "jar");
        FILE_HEAD_SUFFIX_MAP.put("4D616E69666573742D56", "mf");
        FILE_HEAD_SUFFIX_MAP.put("1F8B0800000000000000", "gz");
        FILE_HEAD_SUFFIX_MAP.put("6431303A637265617465", "torrent");
        FILE_HEAD_SUFFIX_MAP.put("6D6F6F76", "mov"); // Quicktime (mov)
        FILE_HEAD_SUFFIX_MAP.put("FF575043", "wpd"); // WordPerfect
                                                  // (wpd)
        FILE_HEAD_SUFFIX_MAP.put("CFAD12FEC5FD746F", "dbx"); // Outlook
                                                          // Express
                                                          // (dbx)
        FILE_HEAD_SUFFIX_MAP.put("2142444E", "pst"); // Outlook (pst)
        FILE_HEAD_SUFFIX_MAP.put("AC9EBD8F", "qdf"); // Quicken (qdf)
        FILE_HEAD_SUFFIX_MAP.put("E3828596", "pwl"); // Windows
                                                  // Password
                                                  // (pwl)
        FILE_HEAD_SUFFIX_MAP.put("2E7261FD", "ram"); // Real
                                                  // Audio
                                                  // (ram)
        FILE_HEAD_SUFFIX_MAP.put("4D5A9000030000000400", "exe");
        FILE_HEAD_SUFFIX_MAP.put("406563686F206F66660D", "bat");
        FILE_HEAD_SUFFIX_MAP.put("CAFEBABE0000002E0041", "class");
        FILE_HEAD_SUFFIX_MAP.put("49545346030000006000", "chm");
        FILE_HEAD_SUFFIX_MAP.put("04000000010000001300", "mxp");
    }

}
