/*
 * Binds the four text fields of a WebDAV server form under a LinearLayout root. Both inflate
 * overloads pass the root to bind, which looks up each field by ID and hands them straight to the
 * constructor.
 */
package yyzd.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import yyzd.musicplayer.R;

/**
 * View binding of dialog_create_webdav: the name, server URL, account and password fields of a
 * WebDAV server.
 */
public final class DialogCreateWebdavBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final EditText alias;
    public final EditText server;
    public final EditText account;
    public final EditText pwd;

    private DialogCreateWebdavBinding(LinearLayout rootView, EditText alias, EditText server, EditText account, EditText pwd) {
        this.rootView = rootView;
        this.alias = alias;
        this.server = server;
        this.account = account;
        this.pwd = pwd;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with a null parent and no attach.
     */
    public static DialogCreateWebdavBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_create_webdav, null, false));
    }

    public static DialogCreateWebdavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_create_webdav, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DialogCreateWebdavBinding bind(View rootView) {
        // Unlike most bindings here, the lookups use findViewById with no null check, so an absent
        // field becomes a null field instead of throwing; the argument order alias, server,
        // account, pwd must match the constructor.
        return new DialogCreateWebdavBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.webdav_alias), rootView.findViewById(R.id.webdav_server),
                rootView.findViewById(R.id.webdav_account), rootView.findViewById(R.id.webdav_pwd));
    }
}
