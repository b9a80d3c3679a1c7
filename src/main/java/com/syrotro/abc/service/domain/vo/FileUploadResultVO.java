/*
 * Carries what a multipart upload request yields: plain form fields as name-value strings and the
 * uploaded files in the order they were added.
 */
package com.syrotro.abc.service.domain.vo;

import com.syrotro.ecp.service.model.IValueObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * 普通文件上传内容返回对象。
 * 
 */
public class FileUploadResultVO implements IValueObject {

    private static final long serialVersionUID = -2586502150893812726L;
    
    /**
     * Both collections start empty, so addParam and addFile work without calling a setter first; a
     * setter replaces the collection they then write to.
     */
    private Map<String, String> requestParams = new HashMap<>();
    private List<MultipartFile> files = new ArrayList<>();
    
    public Map<String, String> getRequestParams () {
        return this.requestParams;
    }
    
    public void setRequestParams (Map<String, String> newRequestParams) {
        this.requestParams = newRequestParams;
    }
    
    /**
     * A repeated field name overwrites the earlier value, so only the last one is kept.
     */
    public void addParam (String fieldName, String fieldValue) {
        this.requestParams.put(fieldName, fieldValue);
    }
    
    public List<MultipartFile> getFiles () {
        return this.files;
    }
    
    public void setFiles (List<MultipartFile> newFiles) {
        this.files = newFiles;
    }
    
    public void addFile (MultipartFile file) {
        this.files.add(file);
    }
    
}
