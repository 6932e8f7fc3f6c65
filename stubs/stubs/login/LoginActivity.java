// Stand-in for the sign-in screen at /user/login (its module is not part of this code): a phone number becomes the signed-in user.
package stubs.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.widget.MyToast;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/login")
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText phone = new EditText(this);
        phone.setHint("请输入手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phone);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> {
            String p = phone.getText().toString().trim();
            if (!TextUtils.isDigitsOnly(p) || p.isEmpty()) {
                MyToast.show(this, "请输入正确的手机号");
                return;
            }
            SharedPreferencesTools.setUserInfo("uid", p);
            SharedPreferencesTools.setUserInfo("mobile", p);
            SharedPreferencesTools.setUserInfo("nickname", "用户" + p.substring(Math.max(0, p.length() - 4)));
            finish();
        });
        root.addView(login);
        setContentView(root);
    }
}
