/*
 * Reuses the search-result diet adapter unchanged for the symptom diet list, only passing its
 * arguments to the parent.
 */
package joinclub.com.youai.view.adapter;

import android.content.Context;

import java.util.List;

import joinclub.com.youai.pojo.SymptomPojo;

/**
 * FindSymptomaticDietAdapter:对症饮食列表 adapter，与搜索结果中的对症饮食显示相同
 */
public class FindSymptomaticDietAdapter extends FindSearchForDietAdapter {

    public FindSymptomaticDietAdapter(Context context, List<SymptomPojo> symptomPojoList) {
        super(context, symptomPojoList);
    }
}
