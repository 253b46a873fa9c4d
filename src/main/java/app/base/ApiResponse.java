package app.base;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * The server's envelope {"code", "msg", "time", "data"}; code 1 is success. data is kept as JSON
 * text and read with the class the caller asks for.
 */
public class ApiResponse {
    private int code;
    private String msg;
    private String time;
    private String data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }

    public boolean isSuccess() { return code == 1; }
    public boolean success() { return isSuccess(); }
    public String getMessage() { return msg; }
    public String message() { return msg; }
    public String msg() { return msg; }
    public String data() { return data; }
    public String getDataString() { return data; }
    public String dataString() { return data; }
    public String getDataJson() { return data; }
    public String dataJson() { return data; }
    public String getRawData() { return data; }
    public String getPayOrderString() { return data; }

    public <T> T getData(Class<T> type) { return data == null ? null : JSON.parseObject(data, type); }
    public <T> T getObject(Class<T> type) { return getData(type); }
    public <T> T parseObject(Class<T> type) { return getData(type); }
    public <T> T parseData(Class<T> type) { return getData(type); }
    public <T> T parseAs(Class<T> type) { return getData(type); }
    public <T> T parseBean(Class<T> type) { return getData(type); }
    public <T> T toBean(Class<T> type) { return getData(type); }
    public <T> T getBean(Class<T> type) { return getData(type); }
    public <T> T getDataObject(Class<T> type) { return getData(type); }
    public <T> T getDataBean(Class<T> type) { return getData(type); }
    public <T> T dataAs(Class<T> type) { return getData(type); }

    public <T> List<T> getDataList(Class<T> type) { return data == null ? null : JSON.parseArray(data, type); }
    public <T> List<T> getList(Class<T> type) { return getDataList(type); }
    public <T> List<T> parseList(Class<T> type) { return getDataList(type); }
    public <T> List<T> parseArray(Class<T> type) { return getDataList(type); }
    public <T> List<T> dataList(Class<T> type) { return getDataList(type); }
    public <T> List<T> toList(Class<T> type) { return getDataList(type); }
}
