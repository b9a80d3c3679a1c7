/*
 * Splits a file name, taken from an upload or given directly, into the full name, the part before
 * the last dot and the extension after it. The name must first pass
 * BlockValidatorUtil.checkFileName, or a PermissionException is thrown. Only the factories derive
 * des and ext; the setters store what they are given, so changing name alone leaves the other two
 * stale.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.abc.service.exception.PermissionException;
import com.syrotro.abc.service.tool.BlockValidatorUtil;
import com.syrotro.ecp.service.model.IValueObject;

import org.springframework.web.multipart.MultipartFile;

public class FileNameVO implements IValueObject {
    private static final long serialVersionUID = -4645030134807039439L;

    /**
     * 文件名: 5ab604b735286ee20494af36_fileManageMockData(3).pdf
     */
    private String name;

    /**
     * 描述: fileManageMockData(3)
     */
    private String des;

    /**
     * 扩展名: pdf
     */
    private String ext;

    public static FileNameVO newInstance(MultipartFile file) {
        String originalFilename = file.getOriginalFilename();
        return FileNameVO.newInstance(originalFilename);
    }

    public static FileNameVO newInstance(String originalFilename) {
        // 校验文件名
        if (!BlockValidatorUtil.checkFileName(originalFilename)) {
            throw PermissionException.newInstance("文件名不合规。");
        }
        // Splits at the last dot: "report.v2.pdf" gives des "report.v2" and ext "pdf". With no
        // dot, index is -1 and substring(0, -1) throws, unless checkFileName has already rejected
        // the name.
        int index = originalFilename.lastIndexOf(".");
        String des = originalFilename.substring(0, index);
        String ext = originalFilename.substring(index + 1);

        FileNameVO fileNameVO = new FileNameVO();
        fileNameVO.setName(originalFilename);
        fileNameVO.setDes(des);
        fileNameVO.setExt(ext);
        return fileNameVO;
    }

    /**
     * 判断文件后缀是否是PDF
     */
    public boolean isPDF() {
        // The match ignores case, so "pdf", "PDF" and "Pdf" all pass. A null ext gives false,
        // because the constant is the receiver.
        return "PDF".equalsIgnoreCase(this.ext);
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param newName the name to set
     */
    public void setName(String newName) {
        this.name = newName;
    }

    /**
     * @return the des
     */
    public String getDes() {
        return des;
    }

    /**
     * @param newDes the des to set
     */
    public void setDes(String newDes) {
        this.des = newDes;
    }

    /**
     * @return the ext
     */
    public String getExt() {
        return ext;
    }

    /**
     * @param newExt the ext to set
     */
    public void setExt(String newExt) {
        this.ext = newExt;
    }

}
