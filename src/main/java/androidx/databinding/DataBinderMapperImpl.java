package androidx.databinding;

/** The mapper DataBindingUtil loads: the app's mappers, each adding the ones it depends on. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.licence.LicenseDataBinderMapper());
    addMapper(new app.quiz.databinding.QuizDataBinderMapper());
  }
}
