package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by name. It joins the app's own mapper by class name, so
 * it is loaded on the first lookup that the mappers added so far don't answer.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.co.dorneren.fodviewer.tv.DataBinderMapperImpl());
  }
}
