package app.modules.common.ui.binding;

import androidx.databinding.MergedDataBinderMapper;

/** Data-binding mapper of this package: it binds no layout. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
