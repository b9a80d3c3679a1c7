/*
 * Request parameters for pulling a file from a URL: the source URL, the name to give the file and
 * its data type, each constrained by Bean Validation annotations.
 */
package com.syrotro.abc.service.attachment.domain.vo;

import com.syrotro.abc.service.attachment.types.FileDataType;
import com.syrotro.ecp.service.model.IValueObject;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class FilePullParamVO implements IValueObject {

    /**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 4953609602684988546L;
	
	/**
	 * NotBlank rejects null, empty and whitespace-only values. The constraints apply only when a
	 * validator checks this object, not in the setters.
	 */
	@NotBlank(message = "附件来源url不能为空。")
    private String fileUrl;
    
    @NotBlank(message = "附件名称不能为空。")
    private String fileName;
    
    @NotNull(message = "附件数据类型不能为空。")
    private FileDataType fileDataType;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String newFileUrl) {
        this.fileUrl = newFileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String newFileName) {
        this.fileName = newFileName;
    }

    public FileDataType getFileDataType() {
        return fileDataType;
    }

    public void setFileDataType(FileDataType newFileDataType) {
        this.fileDataType = newFileDataType;
    }
}
