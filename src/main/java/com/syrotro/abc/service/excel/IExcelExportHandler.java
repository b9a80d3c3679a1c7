package com.syrotro.abc.service.excel;

import java.util.List;
import java.util.Map;

public interface IExcelExportHandler {
    /**
     * 单sheet页数据导出带模板定制列的确定
     * @param param 导出参数
     * @param configFilePath 列配置文件所在路径
     */
    public byte[] excuteExport(Map<String, Object> param, String configFilePath);

    /**
     * 多sheet页数据导出模板定制列的确定
     *
     * @param exportDatas 待导出的数据。Map的key为sheet页的名称，Map的value为当前sheet页的数据内容
     * @param configFilePath 列配置文件所在路径，配置内容参照com.syrotro.abc.service.excel.bo.ExportConfigBO
     */
    default byte[] executeExport(Map<String, List<Map<String, Object>>> exportDatas, String configFilePath) {
        return null;
    }
}
