package s3

/** The screens' base fragment, imported under this name by some of them. */
typealias BaseFragment = app.base.BaseNavFragment
