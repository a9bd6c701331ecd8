/*
 * Display data for one element: its name, info text, stamp URL, an int capacity, an untyped bean
 * list and a TableView widget.
 */
package joinclub.com.youai.pojo;

import java.util.List;

import joinclub.com.youai.widget.TableView;

/**
 * 各项营养分佈数据
 */
public class ElementPojo
{
    /**
     * Holds a view reference, so keeping this pojo alive also keeps that TableView and anything it
     * references reachable.
     */
    private TableView table;

    /**
     * Primitive, so an unset capacity reads as 0 rather than null.
     */
    private int capacity;

    private String elementInfo;

    private String stampUrl;

    private String elementName;

    /**
     * Raw List: its elements are unchecked Objects, so readers must cast them, and a wrong type
     * fails only at the cast.
     */
    private List beans;

    public int getCapacity()
    {
        return capacity;
    }

    public void setCapacity(int capacity)
    {
        this.capacity = capacity;
    }

    public List getBeans()
    {
        return beans;
    }

    public void setBeans(List beans)
    {
        this.beans = beans;
    }

    public String getElementInfo()
    {
        return elementInfo;
    }

    public void setElementInfo(String elementInfo)
    {
        this.elementInfo = elementInfo;
    }

    public String getStampUrl()
    {
        return stampUrl;
    }

    public void setStampUrl(String stampUrl)
    {
        this.stampUrl = stampUrl;
    }

    public String getElementName()
    {
        return elementName;
    }

    public void setElementName(String elementName)
    {
        this.elementName = elementName;
    }

    public TableView getTable()
    {
        return table;
    }

    public void setTable(TableView table)
    {
        this.table = table;
    }

}
