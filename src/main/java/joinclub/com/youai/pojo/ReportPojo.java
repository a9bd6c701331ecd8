/*
 * Serializable gene report record. It holds identifying strings, one int capacity and one list of
 * result rows for each category (dha, gm, tx, wss, ys), three long timestamps, a signature image
 * string and a read flag. The five nested row classes have identical fields but are separate
 * types, so each list is typed to its own category. All state is plain fields behind getters and
 * setters; nothing here is computed or validated.
 */
package joinclub.com.youai.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ReportPojo implements Serializable
{
    /**
     * An explicit UID stops Java serialization from deriving one from the class shape. Keeping it
     * at 1L lets previously written instances read back after compatible field changes, while
     * changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String reportNo;

    private String certificatesNo;

    private String contact;

    private String realName;

    /**
     * Five parallel capacity ints, one for each list prefix. Being primitives, an absent value
     * reads as 0, and that can't be told apart from a real zero.
     */
    private int dhaCapacity;

    private int gmCapacity;

    private int txCapacity;

    private int wssCapacity;

    private int ysCapacity;

    /**
     * 报告生成时间
     */
    private long reportCreateTime;

    /**
     * 本地服务器缓存时间
     */
    private long cacheTime;

    /**
     * Like the two timestamps above, this is a primitive long and reads as 0 when never set.
     */
    private long reportFinishedTime;

    private String signImg;

    /**
     * Primitive flag that defaults to false, so a report never given a value reads as unread.
     */
    private boolean isAlreadyRead;

    /**
     * Each list is declared as List, which is not itself Serializable. Serializing a ReportPojo
     * succeeds only if the assigned list implementations and their elements are serializable, as
     * an ArrayList of these beans is; a null list serializes without trouble.
     */
    private List<DhaBean> dha;

    private List<GmBean> gm;

    private List<TxBean> tx;

    private List<WssBean> wss;

    private List<YsBean> ys;

    public void setReportNo(String reportNo)
    {
        this.reportNo = reportNo;
    }

    public void setCertificatesNo(String certificatesNo)
    {
        this.certificatesNo = certificatesNo;
    }

    public void setContact(String contact)
    {
        this.contact = contact;
    }

    public void setRealName(String realName)
    {
        this.realName = realName;
    }

    public void setDhaCapacity(int dhaCapacity)
    {
        this.dhaCapacity = dhaCapacity;
    }

    public void setGmCapacity(int gmCapacity)
    {
        this.gmCapacity = gmCapacity;
    }

    public void setTxCapacity(int txCapacity)
    {
        this.txCapacity = txCapacity;
    }

    public void setWssCapacity(int wssCapacity)
    {
        this.wssCapacity = wssCapacity;
    }

    public void setYsCapacity(int ysCapacity)
    {
        this.ysCapacity = ysCapacity;
    }

    public void setSignImg(String signImg)
    {
        this.signImg = signImg;
    }

    public void setDha(List<DhaBean> dha)
    {
        this.dha = dha;
    }

    public void setGm(List<GmBean> gm)
    {
        this.gm = gm;
    }

    public void setTx(List<TxBean> tx)
    {
        this.tx = tx;
    }

    public void setWss(List<WssBean> wss)
    {
        this.wss = wss;
    }

    public void setYs(List<YsBean> ys)
    {
        this.ys = ys;
    }

    public String getReportNo()
    {
        return reportNo;
    }

    public String getCertificatesNo()
    {
        return certificatesNo;
    }

    public String getContact()
    {
        return contact;
    }

    public String getRealName()
    {
        return realName;
    }

    public int getDhaCapacity()
    {
        return dhaCapacity;
    }

    public int getGmCapacity()
    {
        return gmCapacity;
    }

    public int getTxCapacity()
    {
        return txCapacity;
    }

    public int getWssCapacity()
    {
        return wssCapacity;
    }

    public int getYsCapacity()
    {
        return ysCapacity;
    }

    public long getReportCreateTime()
    {
        return reportCreateTime;
    }

    public void setReportCreateTime(long reportCreateTime)
    {
        this.reportCreateTime = reportCreateTime;
    }

    public long getCacheTime()
    {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime)
    {
        this.cacheTime = cacheTime;
    }

    public long getReportFinishedTime()
    {
        return reportFinishedTime;
    }

    public void setReportFinishedTime(long reportFinishedTime)
    {
        this.reportFinishedTime = reportFinishedTime;
    }

    public String getSignImg()
    {
        return signImg;
    }

    public List<DhaBean> getDha()
    {
        return dha;
    }

    public List<GmBean> getGm()
    {
        return gm;
    }

    public List<TxBean> getTx()
    {
        return tx;
    }

    public List<WssBean> getWss()
    {
        return wss;
    }

    public List<YsBean> getYs()
    {
        return ys;
    }

    /**
     * Because the getter is named isAlreadyRead, bean naming alone would expose the property as
     * alreadyRead. The annotation pins the fastjson name to isAlreadyRead, which is also the name
     * the setIsAlreadyRead setter implies.
     */
    @JSONField(name = "isAlreadyRead")
    public boolean isAlreadyRead()
    {
        return isAlreadyRead;
    }

    /**
     * The setter keeps the is prefix; renaming it to setAlreadyRead would change the property name
     * it binds to.
     */
    public void setIsAlreadyRead(boolean isAlreadyRead)
    {
        this.isAlreadyRead = isAlreadyRead;
    }

    /**
     * Static nested, so instances serialize without pulling in an outer ReportPojo. It needs its
     * own Serializable marker and UID because the outer class's marker does not extend to nested
     * classes.
     */
    public static class DhaBean implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * Four plain strings per row, with nothing here checking or parsing their contents.
         */
        private String snp;

        private String dna;

        private String ref;

        private String result;

        public void setSnp(String snp)
        {
            this.snp = snp;
        }

        public void setDna(String dna)
        {
            this.dna = dna;
        }

        public void setRef(String ref)
        {
            this.ref = ref;
        }

        public void setResult(String result)
        {
            this.result = result;
        }

        public String getSnp()
        {
            return snp;
        }

        public String getDna()
        {
            return dna;
        }

        public String getRef()
        {
            return ref;
        }

        public String getResult()
        {
            return result;
        }
    }

    /**
     * Same shape as DhaBean, kept as a separate type so the compiler stops gm rows from being
     * mixed into another category's list.
     */
    public static class GmBean implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private String snp;

        private String dna;

        private String ref;

        private String result;

        public void setSnp(String snp)
        {
            this.snp = snp;
        }

        public void setDna(String dna)
        {
            this.dna = dna;
        }

        public void setRef(String ref)
        {
            this.ref = ref;
        }

        public void setResult(String result)
        {
            this.result = result;
        }

        public String getSnp()
        {
            return snp;
        }

        public String getDna()
        {
            return dna;
        }

        public String getRef()
        {
            return ref;
        }

        public String getResult()
        {
            return result;
        }
    }

    /**
     * Another copy of the four-string row, typed for the tx list; any change to the row layout
     * must be repeated in all five nested classes.
     */
    public static class TxBean implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private String snp;

        private String dna;

        private String ref;

        private String result;

        public void setSnp(String snp)
        {
            this.snp = snp;
        }

        public void setDna(String dna)
        {
            this.dna = dna;
        }

        public void setRef(String ref)
        {
            this.ref = ref;
        }

        public void setResult(String result)
        {
            this.result = result;
        }

        public String getSnp()
        {
            return snp;
        }

        public String getDna()
        {
            return dna;
        }

        public String getRef()
        {
            return ref;
        }

        public String getResult()
        {
            return result;
        }
    }

    /**
     * Row type for the wss list, identical in fields to its siblings and carrying its own fixed
     * UID.
     */
    public static class WssBean implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private String snp;

        private String dna;

        private String ref;

        private String result;

        public void setSnp(String snp)
        {
            this.snp = snp;
        }

        public void setDna(String dna)
        {
            this.dna = dna;
        }

        public void setRef(String ref)
        {
            this.ref = ref;
        }

        public void setResult(String result)
        {
            this.result = result;
        }

        public String getSnp()
        {
            return snp;
        }

        public String getDna()
        {
            return dna;
        }

        public String getRef()
        {
            return ref;
        }

        public String getResult()
        {
            return result;
        }
    }

    /**
     * Row type for the ys list; like its siblings, every getter returns null until the matching
     * setter runs.
     */
    public static class YsBean implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private String snp;

        private String dna;

        private String ref;

        private String result;

        public void setSnp(String snp)
        {
            this.snp = snp;
        }

        public void setDna(String dna)
        {
            this.dna = dna;
        }

        public void setRef(String ref)
        {
            this.ref = ref;
        }

        public void setResult(String result)
        {
            this.result = result;
        }

        public String getSnp()
        {
            return snp;
        }

        public String getDna()
        {
            return dna;
        }

        public String getRef()
        {
            return ref;
        }

        public String getResult()
        {
            return result;
        }
    }
}
