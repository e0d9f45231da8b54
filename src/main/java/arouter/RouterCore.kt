// The router's shared logger holder (router.Router) under the name app.util2.AppUtils imports.
package arouter

typealias RouterCore = router.Router
