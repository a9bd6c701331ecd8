/*
 * Data holder for one recipe's details: id, name, a full image and a thumbnail image, a list of
 * tag strings, a list of shiCais entries and a list of cookings strings. Each shiCais entry is a
 * nested ShiCaisBean with shicai and weight strings. The setters keep the caller's lists rather
 * than copies, so callers share the same list objects.
 */
package joinclub.com.youai.pojo;

import java.util.List;

/**
 * 菜谱详情
 */

public class RecipesDetailsPojo
{
    private String id;
    private String name;
    private String img;
    private String thumbImg;
    private List<String> tags;
    /**
     * Null until set. The setter stores the given list reference itself.
     */
    private List<ShiCaisBean> shiCais;
    private List<String> cookings;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getImg()
    {
        return img;
    }

    public void setImg(String img)
    {
        this.img = img;
    }

    public String getThumbImg()
    {
        return thumbImg;
    }

    public void setThumbImg(String thumbImg)
    {
        this.thumbImg = thumbImg;
    }

    public List<String> getTags()
    {
        return tags;
    }

    public void setTags(List<String> tags)
    {
        this.tags = tags;
    }

    public List<ShiCaisBean> getShiCais()
    {
        return shiCais;
    }

    public void setShiCais(List<ShiCaisBean> shiCais)
    {
        this.shiCais = shiCais;
    }

    public List<String> getCookings()
    {
        return cookings;
    }

    public void setCookings(List<String> cookings)
    {
        this.cookings = cookings;
    }

    /**
     * Static nested class, so a JSON parser can create it without an enclosing RecipesDetailsPojo
     * instance.
     */
    public static class ShiCaisBean
    {
        private String shicai;
        /**
         * The weight is kept as a string; no numeric parsing is done here.
         */
        private String weight;

        public String getShicai()
        {
            return shicai;
        }

        public void setShicai(String shicai)
        {
            this.shicai = shicai;
        }

        public String getWeight()
        {
            return weight;
        }

        public void setWeight(String weight)
        {
            this.weight = weight;
        }
    }
}
