/*
 * Shows a fixed user agreement as styled text in one TextView. AndroidAnnotations generates a
 * subclass of this activity that inflates the layout, fills the tvAgreement field from it, and
 * only then calls initAfterViews. That method sets how the window reacts to the soft keyboard,
 * builds one hard-coded HTML document and hands the parsed result to the TextView. The agreement
 * wording comes only from the string literal in this class, so changing the text means editing
 * that literal. The injected view is the only state, and it is read only inside initAfterViews.
 */
package com.valdefen.unicornclub.activity;

import android.text.Html;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdefen.unicornclub.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation makes the generated subclass, named with a trailing underscore, call
 * setContentView with activity_agreement before any injection happens. That generated subclass is
 * the class to declare in the manifest and to start with an intent; starting this class directly
 * skips inflation and leaves tvAgreement null.
 */
@EActivity(R.layout.activity_agreement)
public class AgreementActivity extends BaseActivity {

    /**
     * With no id given, the injection looks up the view whose id matches the field name, so the
     * layout must contain a TextView with the id tvAgreement. The field stays package-private
     * because the generated subclass assigns it. It is null until injection ends, so code that
     * runs earlier, such as onCreate here, must not touch it.
     */
    @ViewById
    TextView tvAgreement;

    /**
     * Runs after the layout is inflated and the views are injected, and again each time the
     * activity is recreated, for example after rotation. The whole HTML string is parsed again on
     * every run. The method must not be private, because the generated subclass calls it. Setting
     * the soft input mode in code overrides any windowSoftInputMode given for this activity in the
     * manifest, for this window only.
     */
    @AfterViews
    void initAfterViews() {
        // 软键盘弹出时平移窗口内容
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The markup is word-processor export: each article heading is a paragraph wrapped in b,
        // each numbered clause is a paragraph whose digit sits in its own span, and paragraphs
        // holding only a non-breaking space separate the articles. Html.fromHtml keeps the bold
        // runs and the paragraph breaks. It ignores the font-size, font-family, line-height and
        // margin values in the style attributes, so text size and spacing come from the TextView's
        // own settings. Every piece is a string literal, so the whole concatenation is a constant
        // expression joined once, not on each call. Splits fall mid-word and mid-tag, so when
        // editing, check the joined text.
        String html = "<html><head><meta http-equiv=Content-Type content=\"text/html; " +
                "charset=gb2312\"><meta name=Generator content=\"Microsoft Word 14 (filtered)\"></head><body " +
                "lang=ZH-CN><div class=WordSection1 style='layout-grid:15.6pt'><p class=MsoNormal align=left " +
                "style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span style='font-size:9.0pt;line-height" +
                ":115%;font-family:宋体'>欢迎您使用独角兽众筹软件及服务！</span></p><p class=MsoNormal align=left " +
                "style='margin-bottom:10.0pt;text-align:left;line-height:115%'><b><span style='font-size:9.0pt;line-h" +
                "eight:115%;font-family:宋体'>第一条 重要声明</span></b></p><p class=MsoNormal align=left style='margin" +
                "-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:1" +
                "15%;font-family:宋体'>1</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．独角兽众" +
                "筹软件由示例网络企业开发并负责运营维护，为使用独角兽众筹软件（以下简称<span lang=EN-US>“</span>本" +
                "软件<spanlang=EN-US>”</span>）及服务，您应当阅读并遵守《独角兽众筹平台服务协议》（以下简称<span lang=EN-US>“</spa" +
                "n>本协议<spanlang=EN-US>”</span>）。请您务必审慎阅读并充分理解各条款内容，并选择接受或不接受。除非您已阅读并接受" +
                "本协议所有条款，否则您无权下载、安装或使用本软件及相关服务。您的下载、安装、使用、获取本软件帐号、登录等行为即视为您" +
                "已阅读并同意下述协议的约束。</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-a" +
                "lign:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>" +
                "2</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．如果您未满<span lang=EN-US>18</s" +
                "pan>周岁，请在法定监护人的陪同下阅读本协议，监护人有责任解释本协议全部条款并对被监护人的注册行为及使用行为付法律责任。</sp" +
                "an></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><spa" +
                "n lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>3</span><span style='font-size:9.0p" +
                "t;line-height:115%;font-family:宋体'>．本协议服务期限自本协议生效之日起至用户会员资格被终止或本平台关闭为止。</s" +
                "pan></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><b><" +
                "span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>&nbsp;</span></b></p><p class=Mso" +
                "Normal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><b><span style='font-siz" +
                "e:9.0pt;line-height:115%;font-family:宋体'>第二条 协议当事人</span></b></p><p class=MsoNormal align=left " +
                "style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;l" +
                "ine-height:115%;font-family:宋体'>1</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．本软" +
                "件与用户经友好协商，依据《中华人民共和国合同法》、《中华人民共和国公司法》、《中华人民共和国广告法》及其他相关法律、法规的规定，本着" +
                "平等、自愿的原则，就本软件向用户提供的众筹信息服务达成本服务协议，以资共同遵守。</span></p><p class=MsoNormal align=left style='margin" +
                "-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:11" +
                "5%;font-family:宋体'>2</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．除非协议中另有约定" +
                "，本软件、用户在本协议中合称为<span lang=EN-US>“</span>各方<spanlang=EN-US>”</span>，单称为<span lang=EN" +
                "-US>“</span>一方<span lang=EN-US>”</span>。</span></p><p class=MsoNormal align=left style='margin-botto" +
                "m:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font" +
                "-family:宋体'>&nbsp;</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;l" +
                "ine-height:115%'><b><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>第三条 服务内容</span>" +
                "</b></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><sp" +
                "an lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>1</span><span style='font-size:9.0pt" +
                ";line-height:115%;font-family:宋体'>． 用户在阅读、理解本协议内容并同意接受本协议后，自愿申报注册成为本软件会员" +
                "的，在本协议生效后有权依据本协议的约定使用本软件提供的众筹信息分类服务。用户必须为自己注册帐号下的一切行为负责，包括您所传" +
                "送的任何内容以及由此产生的任何结果。用户应对本软件中的内容自行加以判断，并承担因使用内容而引起的所有风险，包括因对内容的正确" +
                "性、完整性或实用性的依赖而产生的风险。本软件无法且不会对因用户行为而导致的任何损失或损害承担责任。用户须对在本软件上所传送信" +
                "息的真实性、合法性、无害性、有效性等全权负责，与用户所传播的信息相关的任何法律责任由用户自行承担，与本软件无关。</span>" +
                "</p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span " +
                "lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>2</span><span style='font-size:9.0p" +
                "t;line-height:115%;font-family:宋体'>．本着为投资人提高筛选众筹项目效率，为众筹者及创业者提供更丰富的曝光机会，" +
                "为第三方平台提供更多元的流量展示，本软件信息采集于公开网络中内容，不存在对众筹信息进行修改、伪造行为，亦不对接投资人与创业者，不参" +
                "与资金及股权<spanlang=EN-US>/</span>产品交易，故众筹信息请以来源的第三方平台为准，因此产生的纠纷，本软件概不负责。</span>" +
                "</p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span " +
                "lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>3</span><span style='font-size:9.0p" +
                "t;line-height:115%;font-family:宋体'>．本软件对众筹信息进行严格筛选，不透露第三方平台需要下载的相关商业计划书，" +
                "如有信息或产品侵害任何第三方知识产权、财产权或创业者不想在本软件展示的信息，可及时联系本软件工作人员，我们将及时删除相关项目" +
                "。</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'>" +
                "<span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>&nbsp;</span></p><p class=Mso" +
                "Normal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><b><span style='font-si" +
                "ze:9.0pt;line-height:115%;font-family:宋体'>第四条 独角兽众筹之权利和义务</span></b></p><p class=MsoNormal a" +
                "lign=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size" +
                ":9.0pt;line-height:115%;font-family:宋体'>1</span><span style='font-size:9.0pt;line-height:115%;font-family:" +
                "宋体'>．本软件声明并承诺其是依据中国法律设立并有效存续的有限责任公司，具有一切必要的权利及能力订立及履行本协议" +
                "项下的所有义务和责任；本协议一经生效即对其具有法律约束力。</span></p><p class=MsoNormal align=left style='margin-bottom:10.0p" +
                "t;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体" +
                "'>2</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．本软件承诺并保证为用户提供本协议约" +
                "定的服务，但不对以下事项作出担保或保证或承担任何责任：</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-a" +
                "lign:left;line-height:115%'><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>（<span lang=EN" +
                "-US>a</span>） 本软件采集于第三方平台众筹信息的真实性、准确性、完整性、合法性、及时性或有效性；</span></p><p class=MsoNormal align=left" +
                " style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span style='font-size:9.0pt;line-height:1" +
                "15%;font-family:宋体'>（<span lang=EN-US>b</span>） 用户通过本平台跳转至第三方平台而做的投资收益、交易的达成等事项；" +
                "</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><spa" +
                "n style='font-size:9.0pt;line-height:115%;font-family:宋体'>（<span lang=EN-US>c</span>） 因以上条款所带来的" +
                "投资人的投资损失；</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-heigh" +
                "t:115%'><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>（<span lang=EN-US>d</span>）与第三方" +
                "众筹平台产生的任何纠纷；</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:11" +
                "5%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>3</span><span style='font-" +
                "size:9.0pt;line-height:115%;font-family:宋体'>．本软件承诺并保证严格尊重和维护用户的隐私，除非经用户书面授权，本软件承诺并" +
                "保证不公开、修改或透露用户的基本资料、公司保密信息，但以下情况除外：</span></p><p class=MsoNormal align=left style='margin-" +
                "bottom:10.0pt;text-align:left;line-height:115%'><span style='font-size:9.0pt;line-height:115%;font-family" +
                ":宋体'>（<span lang=EN-US>a</span>） 根据中国法律、法规和规范性文件的强制性规定，或应有权机关要求，有义务提供用户在本" +
                "软件上发布的信息内容及其发布时间等信息；</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;" +
                "line-height:115%'><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>（<span lang=EN-US>b</span>" +
                "） 在紧急情况下为维护用户个人和社会大众的合法权益；</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;" +
                "text-align:left;line-height:115%'><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>（<span " +
                "lang=EN-US>c</span>） 根据本协议及本软件的相关规定的其他情况下。</span></p><p class=MsoNormal align=l" +
                "eft style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;lin" +
                "e-height:115%;font-family:宋体'>4</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．用户有" +
                "如下行为之一的，本软件有权单方终止本协议，立即停止对用户浏览信息的技术支持和其他服务，并保存有关记录，必要时可依据中国法律、法规" +
                "及规范性文件向国家有关机关报告。用户应承担全部法律责任，并赔偿本软件及其他任何第三方由此受到的损失，包括合理的追索费用：</span>" +
                "</p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span st" +
                "yle='font-size:9.0pt;line-height:115%;font-family:宋体'>（<span lang=EN-US>a</span>） 用户利用本软件提供的网络" +
                "平台进行任何违法犯罪活动，或宣传散播法律法规禁止散播的信息，或实施其他损害本软件利益的行为；</span></p><p class=MsoNormal al" +
                "ign=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span style='font-size:9.0pt;line-" +
                "height:115%;font-family:宋体'>（<span lang=EN-US>b</span>） 用户有违反本协议及独角兽众筹制定的其他相关制度、规则的行" +
                "为，经本软件警告后在一定期限内仍未改正；</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-" +
                "height:115%'><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>（<span lang=EN-US>c</span>） 用户的" +
                "行为严重干扰本软件正常的服务活动。</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:1" +
                "15%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>&nbsp;</span></p><p class=M" +
                "soNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><b><span style='font-si" +
                "ze:9.0pt;line-height:115%;font-family:宋体'>第五条 用户之权利和义务</span></b></p><p class=MsoNormal align=left s" +
                "tyle='margin-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-heig" +
                "ht:115%;font-family:宋体'>1</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．用户声明并承" +
                "诺其是具有完全民事行为能力的自然人，具有一切必要的权利及能力订立及履行本协议项下的所有义务和责任；若用户不具备前述主体资格" +
                "，需在监护人介绍并解释所有条款的前提下，由监护人同意是否使用本软件服务，否则用户及用户的监护人应承担因此而导致的一切后果，且本软" +
                "件有权注销或永久冻结用户的账户，并向用户及用户的监护人索偿。本协议一经生效即对其具有法律约束力。</span></p><p class=MsoNormal a" +
                "lign=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size" +
                ":9.0pt;line-height:115%;font-family:宋体'>2</span><span style='font-size:9.0pt;line-height:115%;font-family:" +
                "宋体'>．用户有权依据本协议的约定使用本软件提供的各项服务。</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt" +
                ";text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'" +
                ">3</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．用户承诺并保证妥善保管其在本软件" +
                "的账号和密码，并对其账户中的所有活动和事件承担责任。用户有权随时修改其密码或个人信息，需准确填写并及时更新提供的联系方式，" +
                "以便本软件及时与用户进行有效联系，因通过这些联系方式无法与用户取得联系，导致用户在使用本软件服务过程中产生任何损失或增加费用的" +
                "，应由用户完全独自承担。用户若发现任何非法使用其帐号或存在安全漏洞的情况，应立即通知本软件并采取措施以减少不必要的损失。</spa" +
                "n></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span " +
                "lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>4</span><span style='font-size:9.0p" +
                "t;line-height:115%;font-family:宋体'>．用户承诺并保证使用本软件服务的风险由其自身承担，其根据自身需求下载或通过" +
                "本软件服务取得相关信息资料，并由其自行承担系统受损、资料丢失以及其它任何风险。</span></p><p class=MsoNormal align=left style=" +
                "'margin-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-heig" +
                "ht:115%;font-family:宋体'>5</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．用户承诺并保" +
                "证若其违反上述承诺和保证而给本软件造成损失承担相应的赔偿责任。</span></p><p class=MsoNormal align=left style='margin-bottom:1" +
                "0.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-fa" +
                "mily:宋体'>&nbsp;</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-" +
                "height:115%'><b><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>第六条 法律适用和争议解决</span>" +
                "</b></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><sp" +
                "an lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>1</span><span style='font-size:9.0pt" +
                ";line-height:115%;font-family:宋体'>．本协议的制定、解释、及其在执行过程中出现的或与本协议有关的异议的解决，受中华" +
                "人民共和国现行有效的法律、法规及规范性文件的约束。</span></p><p class=MsoNormal align=left style='margi" +
                "n-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:11" +
                "5%;font-family:宋体'>2</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．在本协议执行过程中，" +
                "若出现与本协议有关的争议，协议各方应尽量本着友好协商的精神予以协商解决；若各方于三十日内协商不能解决或任意一方不同意协商解决的，" +
                "则任何一方有权将争议提交有管辖权的法院通过诉讼解决。</span></p><p class=MsoNormal align=left style='ma" +
                "rgin-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:" +
                "115%;font-family:宋体'>3</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．在诉讼过程中，除" +
                "有争议的事项外，本协议应继续执行。</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;t" +
                "ext-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>&nbsp;" +
                "</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><b" +
                "><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>第七条 违约责任</span></b></p><p class=MsoNormal " +
                "align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span style='font-size:9.0pt;li" +
                "ne-height:115%;font-family:宋体'>对于协议一方的任何违约行为，其他方有权以书面形式通知违约方要求补救。除非违约" +
                "方在十日内采取及时、充分的补救措施，否则要求补救的守约方有权就其所受的损失要求违约方赔偿。</span></p><p class=MsoNormal a" +
                "lign=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size" +
                ":9.0pt;line-height:115%;font-family:宋体'>&nbsp;</span></p><p class=MsoNormal align=left style='margin-botto" +
                "m:10.0pt;text-align:left;line-height:115%'><b><span style='font-size:9.0pt;line-height:115%;font-family:宋体" +
                "'>第八条 不可抗力</span></b></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;" +
                "line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>1</span><spa" +
                "n style='font-size:9.0pt;line-height:115%;font-family:宋体'>．本协议所指不可抗力系指<span lang=EN-US>:</sp" +
                "an>地震、风暴、严重水灾或其他自然灾害，瘟疫、战争、暴乱、敌对行动、公共骚乱、公共敌人的行为、政府或公共机关禁止，黑客攻击、政府管制或" +
                "因第三方原因导致网络通讯瘫痪等任何一方无法预见、无法控制和无法避免的事件。</span></p><p class=MsoNormal align=left style='m" +
                "argin-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-heigh" +
                "t:115%;font-family:宋体'>2</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．若发生了不可抗" +
                "力事件导致任何一方或各方不能履行其任何的契约性义务，该等义务应在不可抗力事件存在时暂停，而义务的履行期应自动按暂停期顺延而不加以处罚" +
                "。</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'>" +
                "<span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>3</span><span style='font-size:9.0" +
                "pt;line-height:115%;font-family:宋体'>．遭遇不可抗力的一方或各方应在发生不可抗力事件后的十天内向其他方提供" +
                "发生不可抗力和其持续期的适当证明，并应尽其最大努力终止不可抗力事件或减少其影响。</span></p><p class=MsoNormal align=left style=" +
                "'margin-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-heig" +
                "ht:115%;font-family:宋体'>4</span><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．发生不可抗力" +
                "事件时，各方应立即磋商以寻求一个公平的解决方法，并应采用所有合理努力以减轻不可抗力的影响。</span></p><p class=MsoNorma" +
                "l align=left style='margin-bottom:10.0pt;text-align:left;line-height:115%'><span lang=EN-US style='font-" +
                "size:9.0pt;line-height:115%;font-family:宋体'>&nbsp;</span></p><p class=MsoNormal align=left style='margin-b" +
                "ottom:10.0pt;text-align:left;line-height:115%'><b><span style='font-size:9.0pt;line-height:115%;font-fami" +
                "ly:宋体'>第九条 附则</span></b></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:lef" +
                "t;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>1</span><span " +
                "style='font-size:9.0pt;line-height:115%;font-family:宋体'>．本软件有权根据需要不定时的制定、修改本协议及<span l" +
                "ang=EN-US>/</span>或各类规则，并以网站公告<spanlang=EN-US>/</span>软件公告的形式进行更新，不再单独通知用户。变更后" +
                "的协议和规则一经公布<span lang=EN-US>,</span>立即自动生效。用户应不时地注意本协议及附属规则地变更，如用户不同意相关" +
                "变更，应立即停止使用本软件服务。如继续使用本软件服务者，则表示已经接受修改后的协议及各类规则。当用户与本软件发生争议时，以最新的协" +
                "议、规则为准。</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align:left;line-" +
                "height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>2</span><span style" +
                "='font-size:9.0pt;line-height:115%;font-family:宋体'>．除非取得本软件的书面同意，用户不得将其在本协议项下的" +
                "全部或部分权利与义务转让给任何第三方。</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-" +
                "align:left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>3</sp" +
                "an><span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．本协议部分条款无效、被撤销或者终止的，不影" +
                "响其他条款的效力，其他条款仍然有效。</span></p><p class=MsoNormal align=left style='margin-bottom:10.0pt;text-align" +
                ":left;line-height:115%'><span lang=EN-US style='font-size:9.0pt;line-height:115%;font-family:宋体'>4</span>" +
                "<span style='font-size:9.0pt;line-height:115%;font-family:宋体'>．任何一方未能或延迟行使和<span lang=EN-US>/<" +
                "/span>或享受其根据本协议享有的权利和<spanlang=EN-US>/</span>或利益，不应视为对该等权利和<span lang=EN-" +
                "US>/</span>或利益的放弃，且对该等权利和<spanlang=EN-US>/</span>或利益的部分行使不应妨碍未来对此等权利和<span lang=EN-US>" +
                "/</span>或利益的行使。</span></p></div></body></html>";

        // The one-argument Html.fromHtml is deprecated from API 24, where it acts like the legacy
        // mode flag. In that mode each p block is set apart by a blank line, and the space-only
        // paragraphs add extra gaps between articles. The result is a Spanned with bold spans, and
        // the TextView shows it with those styles. No tag here is a link, so the text carries no
        // clickable spans.
        tvAgreement.setText(Html.fromHtml(html));
    }

}
