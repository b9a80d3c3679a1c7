/*
 * Declares one operation turning an uploaded multipart file, guided by a configuration path, into
 * an ImportResultBO.
 */
package com.syrotro.abc.service.excel;

import com.syrotro.abc.service.excel.bo.ImportResultBO;

import org.springframework.web.multipart.MultipartFile;

public interface IExcelImportHandler {
    public ImportResultBO excuteImport(MultipartFile multipartFile, String configFilePath);
}
