// Stand-in for the sign-in screen at /user/login (its module is not part of this code): a phone number becomes the signed-in user.
package stubs.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.widget.MyToast;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/user/login")
public class LoginActivity extends AppCompatActivity {
    private EditText phoneInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding * 2, padding, padding);

        TextView title = new TextView(this);
        title.setText("手机号登录");
        title.setTextSize(20);
        root.addView(title);

        phoneInput = new EditText(this);
        phoneInput.setHint("请输入手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        root.addView(phoneInput);

        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> login());
        root.addView(login);

        setContentView(root);
    }

    private void login() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
            MyToast.show(this, "请输入正确的手机号");
            return;
        }
        SharedPreferencesTools.setUserInfo("uid", phone);
        SharedPreferencesTools.setUserInfo("mobile", phone);
        SharedPreferencesTools.setUserInfo("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
        MyToast.show(this, "登录成功");
        finish();
    }
}
