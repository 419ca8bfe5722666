package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil creates by name: it merges this app's layouts with
 * those of the libraries its mapper depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new br.com.pritedor.activity.DataBinderMapperImpl());
  }
}
