/*
 * Option record with a count, a label and a status that starts at 0; label has a getter but no
 * setter, so it can only be set through the public field.
 */
package app.model.option;

/**
 * 可选的
 * */
public class SelectableOption {

    // 数量
    public Integer count;
    // 标签
    public String label;
    // 默认为 0
    public Integer status = 0;

    public SelectableOption() {
    }

    public Integer getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public Integer getStatus() {
        return status;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
