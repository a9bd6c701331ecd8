/*
 * Holds one search response split into four typed lists: consultations, symptoms, nutrient
 * elements and recipe details. Each list has a plain getter and setter. Fields start null and stay
 * null until set, so a caller must check a list before iterating it.
 */
package joinclub.com.youai.pojo;

import java.util.List;

public class SearchResultPojo {
    private List<ConsultationPojo> consults;
    private List<SymptomPojo> symptoms;
    private List<NutrientElementPojo> elements;
    private List<RecipesDetailsPojo> shiPus;

    public List<ConsultationPojo> getConsults() {
        return consults;
    }

    public void setConsults(List<ConsultationPojo> consults) {
        this.consults = consults;
    }

    public List<SymptomPojo> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<SymptomPojo> symptoms) {
        this.symptoms = symptoms;
    }

    public List<NutrientElementPojo> getElements() {
        return elements;
    }

    public void setElements(List<NutrientElementPojo> elements) {
        this.elements = elements;
    }

    public List<RecipesDetailsPojo> getShiPus() {
        return shiPus;
    }

    public void setShiPus(List<RecipesDetailsPojo> shiPus) {
        this.shiPus = shiPus;
    }
}
